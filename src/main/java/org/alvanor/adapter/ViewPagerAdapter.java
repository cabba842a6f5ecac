/*
 * Pages through the image files of a notice. Each page is an ImageView that is decoded from its
 * file when the pager asks for it and removed when the pager lets it go.
 */
package org.alvanor.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * One page per image file of a notice, each showing that image.
 */
public class ViewPagerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<File> files;

	public ViewPagerAdapter(Context context, ArrayList<File> files) {
		this.context = context;
		this.files = files;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so identity comparison is
		// enough here.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		// The whole file is decoded again each time the page is created. If decodeFile cannot read
		// it, it returns null and the page stays blank.
		image.setImageBitmap(BitmapFactory.decodeFile(files.get(position).getAbsolutePath()));
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem added, which is the object it returned.
		container.removeView((View) object);
	}
}
