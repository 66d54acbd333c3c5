/*
 * Screen that only inflates the book-detail-for-image layout on top of the shared RootActivity
 * base and has no further logic.
 */
package com.braralor.activity.ajiasearch;

import android.os.Bundle;

import com.braralor.R;
import com.braralor.base.RootActivity;

public class BookDetailForImageActivity extends RootActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail_for_image);
    }
}
