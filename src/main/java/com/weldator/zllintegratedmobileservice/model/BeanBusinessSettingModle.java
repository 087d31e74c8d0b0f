/*
 * Holds one business function entry as plain properties, with no checks on any value. Each setter
 * stores its argument unchanged and each getter returns it. Several fields have a setter but no
 * getter in this class.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

/**
 * One row of the business function table: id, parent, name, icon resource, power, type and the shown flag.
 */
public class BeanBusinessSettingModle implements Serializable {

    private String itemsId;
    private String itemPID;
    private String itemName;
    /**
     * The icon can be given in two ways, as an int in resImage or as a string in imageUrl, and
     * each is set separately.
     */
    private int resImage;
    private String imageUrl;
    private int itemPower;
    private int itemType;
    /**
     * isShow, itemPower and itemType are ints and stay 0 until they are set.
     */
    private int isShow;

    public String getItemsId() {
        return itemsId;
    }

    public void setItemsId(String itemsId) {
        this.itemsId = itemsId;
    }

    public void setItemPID(String itemPID) {
        this.itemPID = itemPID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getResImage() {
        return resImage;
    }

    public void setResImage(int resImage) {
        this.resImage = resImage;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setItemPower(int itemPower) {
        this.itemPower = itemPower;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
