package com.welrolia.nonroadmachinery.ui.welcome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welrolia.nonroadmachinery.LogInActivity;
import com.welrolia.nonroadmachinery.R;

/**
 * Splash screen that styles the status bar, waits briefly, then opens the login screen.
 */
public class WelcomeActivity extends AppCompatActivity {
    private ImageView imgXZ_welcom;
    /**
     * 是否使用白色状态栏，否则状态栏为透明
     */
    protected boolean useThemeStatusBarColor = true;
    /**
     * 是否使用状态栏文字和图标为暗色，如果状态栏采用了白色系，则需要使状态栏和图标为暗色，android6.0以后可以改
     */
    protected boolean useStatusBarColor = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        setStatusBar();

        imgXZ_welcom = findViewById(R.id.img_xingzhuang_welcom);
        // After 1500 ms this activity opens LogInActivity, unless the user has left it by then. The
        // delay starts once the layout and status bar are set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                startActivity(new Intent(WelcomeActivity.this,LogInActivity.class));
                // Finishing this activity removes it from the back stack, so pressing back on the
                // login screen does not return here.
                finish();
                }
            },1500);
        }

    /**
     * Sets status bar style by API level. 5.0+ lays content out under the bar and colours it. 4.4
     * only marks the bar translucent. Older versions just show a toast. 6.0+ then darkens the
     * bar's icons for the white bar.
     */
    private void setStatusBar() {
        //5.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // These layout flags let content draw behind the status bar while keeping insets
            // stable when bars show or hide.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            // This flag picks a white status bar or a transparent one.
            if (useThemeStatusBarColor) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            //4.4到5.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // The OR adds the translucent flag and keeps every flag already set on the window.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                        localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
        }
        //android6.0以后可以对状态栏文字颜色和图标进行修改

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
    /**
     * 是否全屏显示
     *
     * @return true-全屏显示
     */
    protected boolean isUseFullScreenMode() {
        // Always false here. A subclass overrides this to enable full screen.
        return false;
    }
    }
