/*
 * Immutable tree that mirrors a video search reply. A YoutubeModel holds a list of Item, and each
 * Item pairs an Id, which carries the video id, with a Snippet, which carries the title, publish
 * time and live-broadcast state. All values are set in constructors and read through getters. The
 * item list is stored as the reference passed in, so later changes the caller makes to that list
 * show through.
 */
package org.telegram.Crypto.models;

import java.util.List;

/**
 * A page of video search results: each item's id and snippet.
 */
public class YoutubeModel {

    private final List<Item> items;

    public YoutubeModel(List<Item> items) {
        // No copy is taken, so the caller's list and this model share the same contents.
        this.items = items;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        private final Id id;
        private final Snippet snippet;

        public Item(Id id, Snippet snippet) {
            this.id = id;
            this.snippet = snippet;
        }

        public Id getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }
    }

    public static class Id {
        private final String videoId;

        public Id(String videoId) {
            this.videoId = videoId;
        }

        public String getVideoId() {
            return videoId;
        }
    }

    public static class Snippet {
        private final String title;
        private final String publishedAt;
        /**
         * Kept as the raw string that was passed in; nothing here interprets it.
         */
        private final String liveBroadcastContent;

        public Snippet(String title, String publishedAt, String liveBroadcastContent) {
            this.title = title;
            this.publishedAt = publishedAt;
            this.liveBroadcastContent = liveBroadcastContent;
        }

        public String getTitle() {
            return title;
        }

        public String getPublishedAt() {
            return publishedAt;
        }

        public String getLiveBroadcastContent() {
            return liveBroadcastContent;
        }
    }
}
