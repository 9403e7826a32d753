/*
 * Opens the career picker, checks that its list shows one row per entry of the career string
 * array, then picks two rows and checks that only the second pick comes back as the OK result.
 */
package com.dravara.gudong.ui.profile.career;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class CareerPickerActivityTest extends AppTestBase {

    @Test
    public void thePickedCareerIsReturned() {
        CareerPickerActivity activity = Robolectric.buildActivity(CareerPickerActivity.class).setup().get();
        // Gives the list 100 ms of main-looper time to fill before its rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = activity.findViewById(R.id.career_picker_rv);
        String[] careers = activity.getResources().getStringArray(R.array.career_array);
        assertEquals(careers.length, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        // The later click wins: careers[2], not careers[0], is expected under "user_career".
        list.getChildAt(2).performClick();
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(careers[2], shadowOf(activity).getResultIntent().getStringExtra("user_career"));
    }
}
