package com.weldator.zllintegratedmobileservice.secondview.functionview.model;

import java.io.Serializable;

/**
 * The street a found problem was located on.
 */
public class BeanLocationStreetInfo implements Serializable {
}
