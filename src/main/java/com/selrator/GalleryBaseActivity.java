package com.selrator;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.freerange360.mpp.NYDN.R;

/**
 * A full-screen viewer: the subclass puts its fragment in the R.id.root container.
 */
public abstract class GalleryBaseActivity extends AppCompatActivity {

    /** Called once the container exists; savedInstanceState is null on a fresh start. */
    public abstract void initFragment(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        initFragment(savedInstanceState);
    }
}
