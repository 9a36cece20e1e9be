/*
 * Stand-in for the searchable spinner library, which no registry here serves. It is a plain
 * Spinner that shows its choices in a dialog, under the title that setTitle gives; it has no search
 * field.
 */
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, MODE_DIALOG);
    }

    public void setTitle(String title) {
        setPrompt(title);
    }
}
