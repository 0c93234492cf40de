/*
 * One post in a circle feed: id, finished and public flags, school id, author, text, creation
 * time, its comments and photos, and an expand flag.
 */
package com.solvador.teachers.bean.circlefirend;

import java.util.List;

public class CircleItem extends BaseBean {

    private String id;
    /**
     * Both flags are nullable Integers, so null has to be handled as well as any number.
     */
    private Integer finishedFlag;
    private Integer isPublicFlag;
    private String schoolId;
    private User user;
    private String content;
    private String createTime;
    private List<CommentItem> comments;
    private List<PhotoInfo> photos;
    /**
     * A primitive boolean, false until setExpand(true).
     */
    private boolean expand;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getFinishedFlag() {
        return finishedFlag;
    }

    public void setFinishedFlag(Integer finishedFlag) {
        this.finishedFlag = finishedFlag;
    }

    public Integer getIsPublicFlag() {
        return isPublicFlag;
    }

    public void setIsPublicFlag(Integer isPublicFlag) {
        this.isPublicFlag = isPublicFlag;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<CommentItem> getComments() {
        return comments;
    }

    public void setComments(List<CommentItem> comments) {
        this.comments = comments;
    }

    public List<PhotoInfo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoInfo> photos) {
        this.photos = photos;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * True only for a non-null list with at least one entry. Both null and an empty list give
     * false, so callers need no separate null check.
     */
    public boolean hasComment() {
        return comments != null && comments.size() > 0;
    }
}
