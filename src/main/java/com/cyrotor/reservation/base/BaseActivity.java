package com.cyrotor.reservation.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.component.ApplicationComponent;

/**
 * Base of the reservation screens: injects before the subclass builds its views, and puts each
 * layout under a title bar with a back button, the title and the "my bookings" button with its
 * badge (hidden until a screen shows it).
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected TextView tvTitle;
    protected FrameLayout flRight;
    protected TextView tvNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInjector();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_reservation_base);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.fl_base_content), true);
        tvTitle = findViewById(R.id.tv_base_title);
        flRight = findViewById(R.id.fl_base_right);
        tvNumber = findViewById(R.id.tv_base_number);
        findViewById(R.id.tv_base_back).setOnClickListener(v -> finish());
    }

    protected abstract void initInjector();

    protected ApplicationComponent getApplicationComponent() {
        return ((BaseApplication) getApplication()).getApplicationComponent();
    }
}
