package com.weldator.zllintegratedmobileservice.secondview.functionview.model;

import java.io.Serializable;

/**
 * A file attached to a patrol question (same keys as BeanNetFileInfo).
 */
public class FunctionXunChaFile implements Serializable {
}
