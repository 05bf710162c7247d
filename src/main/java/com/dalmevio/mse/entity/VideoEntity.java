/*
 * Describes one video: a play authorisation string, an id, a title, a cover, the last playback
 * position and a flag marking whether it is the one currently playing. Unlike the other entity
 * classes, it implements neither Serializable nor ParserEntity.
 */
package com.dalmevio.mse.entity;

public class VideoEntity {

    private String playAuth;

    private String video_id;
    private String title;
    private String cover;
    /**
     * A boxed Long, so a position can be absent (null) as well as zero.
     */
    private Long currentPosition;
    private boolean isCurrentPlay;


    /**
     * Sets every field except isCurrentPlay, which stays false until setCurrentPlay is called. The
     * videoId argument is stored in the video_id field.
     */
    public VideoEntity(String playAuth,String videoId,String title,String cover,Long currentPosition){
        this.playAuth = playAuth;
        this.video_id = videoId;
        this.title = title;
        this.cover = cover;
        this.currentPosition = currentPosition;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideoId(String videoId) {
        this.video_id = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isCurrentPlay() {
        return isCurrentPlay;
    }

    public void setCurrentPlay(boolean currentPlay) {
        isCurrentPlay = currentPlay;
    }

    public Long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(Long currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Includes every field, the play authorisation too; a null position prints as "null".
     */
    @Override
    public String toString() {
        return "VideoEntity{" +
                "playAuth='" + playAuth + '\'' +
                ", video_id='" + video_id + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", currentPosition=" + currentPosition +
                ", isCurrentPlay=" + isCurrentPlay +
                '}';
    }
}
