/*
 * Base for the app's screens. On creation it sets a shared base layout, plays an enter animation,
 * and opens ClubActivity when AppStatusManager reports -1. On finish it plays the matching exit
 * animation.
 */
package com.cyrotor.centalineclub.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.utils.AppStatusManager;

public class BaseActivity extends AppCompatActivity {
    //調試碼 用于輸出調試碼
    protected String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super.setContentView directly, so a subclass override of setContentView is not
        // triggered here; a subclass that later sets its own layout replaces this one.
        super.setContentView(R.layout.activity_base);

        setActivityAnimationIn();

        if (AppStatusManager.getInstance().getAppStatus() == -1) {
            //app被系统回收后，跳转到ClubActivity
            protectApp();
        }
    }

    protected void protectApp() {
        Intent intent = new Intent(this, ClubActivity.class);
        startActivity(intent);
    }

    /**
     * 設置頁面進入動畫
     */
    private void setActivityAnimationIn() {
        overridePendingTransition(R.anim.anim_in, R.anim.anim_hold);
    }

    /**
     * 設置頁面退出動畫
     */
    private void setActivityAnimationOut() {
        overridePendingTransition(R.anim.anim_hold, R.anim.anim_out);
    }


    @Override
    public void finish() {
        super.finish();
        // Must run right after super.finish, because Android applies a pending transition only to
        // the start or finish call just made.
        setActivityAnimationOut();
    }
}
