/*
 * Shows one image full screen. The relative path comes from the "image" extra and is joined to a
 * fixed server base before ImageManager loads it. Tapping the image closes the screen.
 */
package com.talletia.travel.jn.person;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.utils.ImageManager;

/**
 * 查看大头像的界面
 */
public class ImageViewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView head;
    /**
     * Relative path from the "image" extra. If the extra is absent, nothing is loaded and the view
     * stays blank.
     */
    private String headPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_layout);
        initViews();
        initViewsListener();
        initData();
    }

    @Override
    public void initViews() {
        head = (ImageView)findViewById(R.id.image_head);
    }

    @Override
    public void initViewsListener() {
        head.setOnClickListener(this);
    }

    @Override
    public void initData() {
        headPath = this.getIntent().getStringExtra("image");
        if (headPath != null){
            //加载头像
            ImageManager.getInstance().displayImage("http://203.0.113.10:8090/"+headPath,head, ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void onClick(View v) {
        // Only a tap on the image is handled, and it finishes the activity.
        switch (v.getId()){
            case R.id.image_head:
                finish();
                break;
        }
    }
}
