package com.quanenia.dcn.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Shown while a video plays on a cast device: the video ("Bundle_Video") can be shared from here.
 */
public class CastVideoActivity extends AppCompatActivity {

    @BindView(R.id.facebook)
    ImageView facebook;
    @BindView(R.id.twitter)
    ImageView twitter;
    @BindView(R.id.whatsapp)
    ImageView whatsapp;
    @BindView(R.id.related_video)
    RecyclerView related_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_video);
        ButterKnife.bind(this);
        related_video.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        Video video = (Video) getIntent().getSerializableExtra("Bundle_Video");
        if (video == null) return;
        String title = Utils.isEnglishLanguge(this) ? video.getTitleEn() : video.getTitleAr();
        String url = Constants.websiteLink + "video/" + video.getId() + "/" + Utils.fixTitle(title);
        facebook.setOnClickListener(v -> Utils.shareAppLinkViaFacebook(url, title, this));
        twitter.setOnClickListener(v -> Utils.shareLinkWithtwitter(url, title, this));
        whatsapp.setOnClickListener(v -> Utils.shareLinkWithWhatsapp(url, title, this));
    }
}
