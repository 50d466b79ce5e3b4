/*
 * A full-screen, swipeable viewer for bitmaps that arrive as a sticky EventBus event rather than
 * through the intent. onCreate sets up the pager and reads the start index from the intent extra
 * "id". onResume registers for events. Because the event is sticky, the last posted
 * BitmapListHolder is delivered on the main thread as soon as registration happens. That delivery
 * builds one zoomable page per bitmap and jumps to the start index. A page listener tracks the
 * current page for the long-press toast, and onDestroy unregisters.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.View.activity.inspectorStudy.answer.BitmapListHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowImageActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Created in initData, which onCreate runs before any event can arrive. showImages appends one
     * page per bitmap to it.
     */
    private List<View> pageViews = null;

    private int startIndex;
    /**
     * Changed only by PageChangeListener; used for the page number in the long-press toast.
     */
    private int currentPage = 0;
    private ArrayList<Bitmap> bitmaps = null;

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.show_view_pager);
    }

    private void showImages() {
        // A null or empty bitmap list leaves the pager without an adapter, so nothing is shown.
        if (bitmaps != null && bitmaps.size() > 0) {
            for (int i = 0; i < bitmaps.size(); i++) {
                // Inflated with no parent; the view is attached later, when the pager calls
                // instantiateItem for its position.
                final View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_pager_item, null);
                final SubsamplingScaleImageView image = (SubsamplingScaleImageView) view.findViewById(R.id.view_image);

                image.setImage(ImageSource.bitmap(bitmaps.get(i)));
                pageViews.add(view);

                image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // The toast shows a 1-based number, e.g. currentPage 2 shows 3. Returning
                        // false leaves the long click unconsumed.
                        Toast.makeText(ShowImageActivity.this,"这是第" + (currentPage + 1) + "图片", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                });
            }
            pagerAdapter = new ImagePagerAdapter(pageViews);
            viewPager.setAdapter(pagerAdapter);
            // The listener is attached before setCurrentItem, so jumping to a non-zero startIndex
            // fires onPageSelected and updates currentPage.
            viewPager.setOnPageChangeListener(new PageChangeListener());

            viewPager.setCurrentItem(startIndex);
        }
    }

    private void initData() {
        pageViews = new ArrayList<>();
        startIndex = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!DeviceUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // requestWindowFeature must be called before setContentView, or the framework rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_image);
        initViews();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration starts in onResume and is dropped only here, so events keep arriving while
        // the activity is paused.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BitmapListHolder bitmapListHolder) {
        // The cast assumes the holder's list is an ArrayList.
        bitmaps = (ArrayList<Bitmap>) bitmapListHolder.getBitmapList();
        int byteCount = bitmaps.get(0).getByteCount();

        showImages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard stops a second registration on later resumes, so the sticky event is delivered
        // once per registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    }

    /**
     * Serves views that were built in advance. instantiateItem attaches the stored view for a
     * position, destroyItem detaches it again, and isViewFromObject matches by identity because
     * the key object is the view itself.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private List<View> pages;

        public ImagePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, otherwise the number of pages.
            return pages == null ? 0 : (pages.size() > 0 ? pages.size() : 0);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
