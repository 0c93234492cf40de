/*
 * A photo with a url, width, height, a locaFlag boolean and an int locaUrl.
 */
package com.solvador.teachers.bean.circlefirend;

public class PhotoInfo extends BaseBean {

    /**
     * Public and also wrapped by getUrl and setUrl, so code can change it without going through
     * the setter.
     */
    public String url;
    private int w;
    private int h;
    private boolean locaFlag;
    /**
     * An int, not a string, unlike url.
     */
    private int locaUrl;

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public boolean isLocaFlag() {
        return locaFlag;
    }

    public void setLocaFlag(boolean locaFlag) {
        this.locaFlag = locaFlag;
    }

    public int getLocaUrl() {
        return locaUrl;
    }

    public void setLocaUrl(int locaUrl) {
        this.locaUrl = locaUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
