package com.evrerel.flagship.json;

import java.util.List;

/**
 * A Vimeo player config (the JSON at player.vimeo.com/video/ID/config), only the part that lists
 * the video's files: request.files.progressive[] with each file's url and width.
 */
public class VimeoMeta {
    private Request request;

    public Request getRequest() { return request; }

    public static class Request {
        private Files files;

        public Files getFiles() { return files; }
    }

    public static class Files {
        private List<File> progressive;

        public List<File> getProgressive() { return progressive; }
    }

    /** One rendition of the video. */
    public static class File {
        private String url;
        private int width;

        public String getUrl() { return url; }

        public int getWidth() { return width; }
    }
}
