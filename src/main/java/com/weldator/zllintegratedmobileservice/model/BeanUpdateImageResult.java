package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

/**
 * The upload reply: msg ("上传成功" on success), the stored file name and the original name.
 */
public class BeanUpdateImageResult implements Serializable {

    private String msg;
    private String filename;
    private String orginname;

    public String getMsg() {
        return msg;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setOrginname(String orginname) {
        this.orginname = orginname;
    }
}
