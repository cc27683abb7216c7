/*
 * Makes DataModel's put return BundleModel, so parameter puts can be chained.
 */
package com.cynofen.toolkit.model;

import app.model2.DataModel;

/**
 * 页面跳转时携带的参数
 */
public class BundleModel extends DataModel {

    @Override
    public BundleModel put(String valueName, Object value) {
        super.put(valueName, value);
        return this;
    }
}
