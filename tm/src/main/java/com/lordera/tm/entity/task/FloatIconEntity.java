/*
 * Holds one floating-icon record as nine plain fields, filled either by the all-arguments
 * constructor or by the empty constructor plus setters, and read back through getters. Values are
 * stored exactly as passed, with no checking or conversion.
 */
package com.lordera.tm.entity.task;

public class FloatIconEntity {

    private int channel;
    /**
     * create_time is a 32-bit int, and the class stores whatever int it is given without
     * interpreting it as a time.
     */
    private int create_time;
    private String icon;
    private int id;
    /**
     * is_active is kept as an int rather than a boolean, so callers compare it to numbers
     * themselves; the class gives it no meaning.
     */
    private int is_active;
    private int show_position;
    private int status;
    private int to_type;
    private String url;

    /**
     * Parameters are assigned in declaration order; since seven of them are ints, swapping two int
     * arguments still compiles and quietly stores values in the wrong fields.
     */
    public FloatIconEntity(int channel, int create_time, String icon, int id, int is_active, int show_position, int status, int to_type, String url) {
        this.channel = channel;
        this.create_time = create_time;
        this.icon = icon;
        this.id = id;
        this.is_active = is_active;
        this.show_position = show_position;
        this.status = status;
        this.to_type = to_type;
        this.url = url;
    }

    /**
     * Leaves the ints at 0 and the strings at null until setters run.
     */
    public FloatIconEntity() {
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public int getShow_position() {
        return show_position;
    }

    public void setShow_position(int show_position) {
        this.show_position = show_position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTo_type() {
        return to_type;
    }

    public void setTo_type(int to_type) {
        this.to_type = to_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
