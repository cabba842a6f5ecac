/*
 * Binds a list of HighCourtData records to list rows. Each row shows a serial number, a case
 * number and a status icon chosen from getRepeat, and only the record in mSelectedFlight opens a
 * detail part. addFlights rebuilds mItems, which backs every position lookup. getView sets column
 * weights, fills the overview, then expands the selected row and animates it once per selection.
 * Detail taps clear the selection and call notifyDataSetChanged, which resets mLastAnimatedFlight;
 * the share buttons turn the record's fields into text for SocialUtils.
 */
package org.alvanor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import or.dan.bean.HighCourtData;

import org.alvanor.activity.SocialUtils;
import org.alvanor.activity.useapp2.R;

public class CourtWiseAdapter extends BaseAdapter {
	/**
	 * Record whose detail slide was last started, compared by reference so that rebinding an open
	 * row does not replay the slide.
	 */
	private HighCourtData mLastAnimatedFlight = null;
	/**
	 * Record whose row is expanded, matched by reference in getView; null leaves every row
	 * collapsed.
	 */
	private HighCourtData mSelectedFlight = null;

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * All records added since the last clearFlights; each addFlights call appends to this list.
	 */
	private List<HighCourtData> mFlights;
	/**
	 * Copy of mFlights read by getCount, getItem and getView; it is created only in addFlights, so
	 * that call must happen before the list view asks for a count.
	 */
	private List<HighCourtData> mItems;
	private Typeface mTypeface;
	private int mOrientation;

	public CourtWiseAdapter(Context context) {
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTypeface = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/HelveticaNeueBold.ttf");
	}

	/**
	 * Appends a non-null collection to mFlights and rebuilds mItems as a fresh copy of it;
	 * duplicates are kept, and a null collection on a first call leaves both lists empty.
	 */
	public void addFlights(Collection<? extends HighCourtData> collection,
			boolean sorted) {

		System.out.println("in add flight");
		if (mFlights == null) {
			mFlights = new ArrayList<HighCourtData>();
		}

		if (collection != null) {
			mFlights.addAll(collection);
		}

		mItems = new ArrayList<HighCourtData>();
		mItems.addAll(mFlights);
	}

	/**
	 * Empties both lists in place without redrawing; getCount then returns zero once mItems
	 * exists.
	 */
	public void clearFlights() {
		if (mFlights != null) {
			mFlights.clear();
		}
		if (mItems != null) {
			mItems.clear();
		}
	}

	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	/**
	 * The id is the position itself, so it shifts when records are inserted ahead of a row.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a row only when no convertView is given, then looks up every child view again and
	 * stores a new holder as the tag. Example: with three records and record 0 selected, row 0
	 * shows its details and only row 2 shows the padding view.
	 */
	public View getView(int position, View convertView, ViewGroup vg) {
		FlightViewHolder holder = new FlightViewHolder();
		HighCourtData flight = (HighCourtData) getItem(position);
		Log.e("adapter Data", "=");

		if (convertView == null) {
			System.out.println("paramview is null");
			convertView = mLayoutInflater.inflate(R.layout.court_data_all_row,
					vg, false);
		}

		// get overview views
		holder.overviewLayout = convertView.findViewById(R.id.overview_layout);
		holder.frameBackground = (FrameLayout) convertView.findViewById(R.id.frameBackground);
		
		// card and overviewMsg are looked up by the same id, so both refer to one image view; the
		// status icon is set through card.
		holder.card = (ImageView) convertView.findViewById(R.id.overview_image);
		holder.overviewStation = (TextView) convertView
				.findViewById(R.id.overview_station);
		holder.overviewED = (TextView) convertView.findViewById(R.id.overview_ed);
		holder.overviewMsg = (ImageView) convertView
				.findViewById(R.id.overview_image);

		// get detail views
		holder.detailLayout = convertView.findViewById(R.id.detail_layout);
		holder.detailContentLayout = convertView
				.findViewById(R.id.detail_content_layout);
		holder.detail_station_name = (TextView) convertView
				.findViewById(R.id.detail_station_name);
		holder.detail_ea_date = (TextView) convertView
				.findViewById(R.id.detail_ea_date);
		holder.detail_sa = (TextView) convertView.findViewById(R.id.detail_sa);
		holder.detailShareShortButton = (ImageButton) convertView
				.findViewById(R.id.detail_share_short_button);
		holder.detailShareLongButton = (ImageButton) convertView
				.findViewById(R.id.detail_share_long_button);
		holder.detailOverviewFrame = convertView
				.findViewById(R.id.detail_overview_frame);

		// Get padding
		holder.rowPadding = convertView.findViewById(R.id.row_padding_view);

		// Width 0 with a weight lets the parent LinearLayout share out space by weight; the
		// station column gets 15 and the case-number column 60, replacing the layout's own params
		// on every bind.
		LinearLayout.LayoutParams LinParam = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 15);
		holder.overviewStation.setLayoutParams(LinParam);

		LinearLayout.LayoutParams LinFrameParam = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 22);
		LinFrameParam.setMargins(0, 0, 5, 0);
		
		LinearLayout.LayoutParams LinEdParam = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 60);
		
		holder.overviewED.setLayoutParams(LinEdParam);

		convertView.setTag(holder);

		populateOverviewViews(holder, flight, position);

		// Collapse first, because a recycled view may still hold another record's open detail.
		holder.detailLayout.setVisibility(View.GONE);
		holder.detailOverviewFrame.setVisibility(View.GONE);

		// Configure padding view
		if (position != (getCount() - 1)) {
			holder.rowPadding.setVisibility(View.GONE);
		} else {
			holder.rowPadding.setVisibility(View.VISIBLE);
		}

		if (mSelectedFlight == null) {
			System.out.println("mSelectedFlight is null");
		}
		holder = (FlightViewHolder) convertView.getTag();
		// Only the same object counts as selected; an equal copy stays collapsed.
		if (flight == mSelectedFlight) {
			populateDetailViews(holder, flight);

			holder.detailLayout.setVisibility(View.VISIBLE);
			holder.detailOverviewFrame.setVisibility(View.VISIBLE);

			// Bound again after its slide, the row stays open without a new animation.
			if (mLastAnimatedFlight != mSelectedFlight) {
				mLastAnimatedFlight = mSelectedFlight;

				Animation animation = AnimationUtils
						.loadAnimation(mContext, R.anim.slide_down_in);
				animation.setFillAfter(true);
				animation.setDuration(350L);
				animation.setInterpolator(new DecelerateInterpolator());
				holder.detailLayout.startAnimation(animation);
			}
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Clearing this lets the selected row slide in again on its next bind after any data
		// change.
		mLastAnimatedFlight = null;

		super.notifyDataSetChanged();
	}

	/**
	 * Fills the detail texts and binds the click handlers to this record; final lets the anonymous
	 * listeners capture it.
	 */
	private void populateDetailViews(FlightViewHolder holder,
			final HighCourtData flight) {
		// The first two messages are parsed as HTML so their markup renders; the third is set as
		// plain text.
		holder.detail_station_name.setText(Html.fromHtml(flight.getMsg1()));

		holder.detail_ea_date.setText(Html.fromHtml(flight.getMsg2()));

		holder.detail_sa.setText(flight.getMsg3());

		holder.detailLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Collapses only while this record is still selected, so a listener left on a
				// recycled view cannot clear someone else's selection.
				if ((mSelectedFlight != null) && (mSelectedFlight == flight)) {
					mSelectedFlight = null;
					notifyDataSetChanged();
				}
			}
		});

		holder.detailOverviewFrame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if ((mSelectedFlight != null) && (mSelectedFlight == flight)) {
					mSelectedFlight = null;
					notifyDataSetChanged();
				}
			}
		});

		holder.detailShareShortButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				shareFlightShort(flight);
			}
		});

		holder.detailShareLongButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				shareFlightLong(flight);
			}
		});

	}

	/**
	 * Fills the collapsed row when the court number is set; the position argument is not read
	 * here.
	 */
	private void populateOverviewViews(FlightViewHolder holder,
			HighCourtData flight, int pos) {
		System.out.println("in populate overview");
		if (flight.getCourtNo() != null) {

			// Appending "" shows a missing serial number as "null".
			holder.overviewStation.setText(flight.getSno() + "");

			// The case number is trimmed here and below, so it must be non-null whenever the court
			// number is set.
			Log.e("caseNo",flight.getCaseNo().trim());
			if (flight.getRepeat() > 0) {
			}
			holder.overviewED.setText(flight.getCaseNo().trim());
			// Status codes: 101 gives a green icon, 0 yellow, and 1 to 100 red. Any other value,
			// such as -1 or 150, sets no background and leaves whatever the view already had.
			if (flight.getRepeat() == 101) {
				holder.card.setBackgroundResource(R.drawable.greenstatus);
			} else if (flight.getRepeat() == 0) {
				holder.card.setBackgroundResource(R.drawable.yellowstatus);
			} else if (flight.getRepeat() >= 1 && flight.getRepeat() < 101) {
				holder.card.setBackgroundResource(R.drawable.redstatus);

			}
		} else {
			// With no court number, both texts are blanked and resource 0 removes the status
			// background.
			holder.overviewStation.setText("");
			holder.overviewED.setText("");
			holder.card.setBackgroundResource(0);
		}
	}

	public void setOrientation(int orientation) {
		mOrientation = orientation;
	}

	public int getOrientation() {
		return mOrientation;
	}

	/**
	 * Read on the next bind only, so a redraw such as notifyDataSetChanged is needed for the
	 * change to appear.
	 */
	public void setSelectedFlight(HighCourtData flight) {
		mSelectedFlight = flight;
	}

	private void shareFlightLong(HighCourtData flight) {
		emailFlight(this.mContext, flight, android.support.design.R.id.notification_main_column);
	}

	private void shareFlightShort(HighCourtData flight) {
		shareFlight(this.mContext, flight);
	}

	class FlightViewHolder {
		public ImageView card;
		public View detailContentLayout;
		public ImageButton detailShareLongButton;
		public ImageButton detailShareShortButton;

		public View detailLayout;
		public View detailOverviewFrame;

		public TextView detail_ea_date;
		public TextView detail_sa;
		public TextView detail_station_name;

		public TextView overviewED;
		public FrameLayout frameBackground;
		public View overviewLayout;

		public ImageView overviewMsg;

		public TextView overviewStation;

		public View rowPadding;
	}

	/**
	 * Puts each field on its own line, with the three messages after a "Messages:" header; null
	 * fields appear as "null" through string concatenation.
	 */
	public static void emailFlight(Context context, HighCourtData flight,
			int share_text) {
		String share_message = "";

		String overview_text = "Court No: " + flight.getCourtNo() + "\n"
				+ "Case No: " + flight.getCaseNo() + "\n" + "Case Type: "
				+ flight.getCaseType() + "\n";

		String detail_text = "Messages: " + flight.getMsg1() + "\n"
				+ flight.getMsg2() + "\n" + flight.getMsg3() + "\n";

		share_message += overview_text;

		share_message += detail_text;

		SocialUtils.email(context, "", share_message);
	}

	/**
	 * Uses the same fields as emailFlight but joins them with commas on one line, with no trailing
	 * separator. Example: court 3, case 40, type CR and messages x, y, z give "Court No: 3, Case
	 * No: 40, Case Type: CR, Messages: x, y, z".
	 */
	public static void shareFlight(Context context, HighCourtData flight) {
		String share_message = "";

		String overview_text = "Court No: " + flight.getCourtNo() + ", "
				+ "Case No: " + flight.getCaseNo() + ", " + "Case Type: "
				+ flight.getCaseType() + ", ";

		String detail_text = "Messages: " + flight.getMsg1() + ", "
				+ flight.getMsg2() + ", " + flight.getMsg3();

		share_message += overview_text;

		share_message += detail_text;

		SocialUtils.share(context, "", share_message);
	}
}
