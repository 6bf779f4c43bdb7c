/*
 * Shows an Article in a DialogCell by copying its title and publish time into a new CustomDialog
 * and handing that to setDialog.
 */
package org.telegram.Crypto.ui;

import android.content.Context;

import org.telegram.Crypto.models.Article;
import org.telegram.ui.Cells.DialogCell;

/**
 * A news row: the article's title above when it was published.
 */
public class WaletNewsCell extends DialogCell {

    public WaletNewsCell(Context context) {
        super(context, false);
    }

    public void setArticle(Article article, boolean divider) {
        // A fresh dialog on each call, so nothing from a previously bound article carries over.
        CustomDialog dialog = new CustomDialog();
        dialog.name = article.getTitle();
        dialog.message = article.getPublishedAt();
        setDialog(dialog);
    }
}
