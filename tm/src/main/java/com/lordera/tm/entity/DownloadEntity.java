package com.lordera.tm.entity;

/**
 * A started APK download, stored by DBService: the download URL (one row per URL), the
 * FileDownloader task id and the target path. _id is the row key.
 */
public class DownloadEntity {
    private Long _id;
    private String url;
    private int id;
    private String path;

    public DownloadEntity(Long _id, String url, int id, String path) {
        this._id = _id;
        this.url = url;
        this.id = id;
        this.path = path;
    }

    public DownloadEntity() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
