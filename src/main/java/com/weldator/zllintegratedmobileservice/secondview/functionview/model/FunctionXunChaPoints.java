package com.weldator.zllintegratedmobileservice.secondview.functionview.model;

import java.io.Serializable;

/**
 * One track point of a patrol record.
 */
public class FunctionXunChaPoints implements Serializable {
}
