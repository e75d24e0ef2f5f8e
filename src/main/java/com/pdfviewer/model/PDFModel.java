package com.pdfviewer.model;

import java.io.Serializable;

/**
 * A PDF of the app: its id, title, file name and download URL, and the category it belongs to
 * (may be null). The URL tells PDFs apart.
 */
public class PDFModel implements Serializable {

    private int id;
    private String title;
    private String fileName;
    /**
     * The only key used to match PDFs in the stored lists. Stored entries need a non-null URL, as
     * the lookup calls equals on it.
     */
    private String pdfUrl;
    private String category;

    /**
     * category may be null; the list screen then shows the file name.
     */
    public PDFModel(int id, String title, String fileName, String pdfUrl, String category) {
        this.id = id;
        this.title = title;
        this.fileName = fileName;
        this.pdfUrl = pdfUrl;
        this.category = category;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getCategory() {
        return category;
    }
}
