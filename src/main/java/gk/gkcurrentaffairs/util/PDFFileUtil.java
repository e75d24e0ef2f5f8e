package gk.gkcurrentaffairs.util;

import android.content.Context;

import com.pdfviewer.PDFViewer;
import com.pdfviewer.model.PDFModel;

import java.io.File;

/**
 * The folder the app keeps its PDFs (and the files it shares) in: the PDF viewer's download folder.
 */
public class PDFFileUtil {

    public static File getFileStoreDirectory(Context context) {
        return PDFViewer.getDownloadDirectory(context);
    }

    /**
     * Deletes the downloaded copy of every PDF stored under this file name and takes it off the
     * downloaded list.
     */
    public static void deleteFile(Context context, String fileName) {
        // A model matches when the last path segment of its stored file name equals fileName, so a
        // full path and a bare name both match. Models with no file name are skipped.
        for (PDFModel model : PDFViewer.getDownloadedList(context)) {
            if (model.getFileName() != null && new File(model.getFileName()).getName().equals(fileName)) {
                PDFViewer.removeDownload(context, model);
            }
        }
    }
}
