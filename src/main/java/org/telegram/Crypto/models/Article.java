/*
 * Immutable holder for the three fields BitContolerApi reads from each feed element; the strings
 * are stored unformatted, exactly as received.
 */
package org.telegram.Crypto.models;

/**
 * One news article from the news feed.
 */
public class Article {

    private final String title;
    private final String publishedAt;
    private final String thumbnail;

    public Article(String title, String publishedAt, String thumbnail) {
        this.title = title;
        this.publishedAt = publishedAt;
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
