/*
 * Backs a list of court case rows: each row shows a court number and case type, plus a detail
 * panel with three messages that opens only for the item set through setSelectedFlight. addFlights
 * builds the item list that getCount, getItem and getView read, so it must run before the list
 * first queries the adapter. getView fills the overview, hides the detail panel, then reopens and
 * animates it for the selected item, which it matches by reference. Tapping the open panel clears
 * the selection and calls notifyDataSetChanged, and the share buttons format the item as text for
 * SocialUtils.
 */
package org.alvanor.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import or.dan.bean.HighCourtData;

import org.alvanor.activity.useapp2.R;

public class CourtDataAllAdapter extends BaseAdapter {

	/**
	 * Snapshot copy of mFlights, rebuilt by each addFlights call; it stays null until the first
	 * call, and getCount needs it set.
	 */
	private List<HighCourtData> mItems; // all Items to be displayed

	/**
	 * Accumulates every item passed to addFlights across calls; only clearFlights empties it.
	 */
	private List<HighCourtData> mFlights;
	private HighCourtData mLastAnimatedFlight = null;
	/**
	 * Item whose detail panel is open; null means every row shows only its overview. It is matched
	 * with ==, so an equal but distinct object does not count as selected.
	 */
	private HighCourtData mSelectedFlight = null;

	private LayoutInflater mLayoutInflater;

	private int mOrientation;
	private Typeface mTypeface;

	private Context mContext;

	public CourtDataAllAdapter(Context context) {
		mContext = context;

		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Loaded once here and applied to the two overview text views of every row;
		// createFromAsset throws if the asset cannot be read.
		mTypeface = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/HelveticaNeueBold.ttf");

	}

	/**
	 * Appends to the running list and replaces mItems with a new copy, so two calls with 3 and
	 * then 2 items leave 5 rows. A null collection adds nothing but still rebuilds mItems.
	 */
	public void addFlights(Collection<? extends HighCourtData> flights,
			boolean notifyChanged) {
		System.out.println("in add flight");
		if (mFlights == null) {
			mFlights = new ArrayList<HighCourtData>();
		}

		if (flights != null) {
			mFlights.addAll(flights);
		}
		mItems = new ArrayList<HighCourtData>();
		mItems.addAll(mFlights);
	}

	/**
	 * Empties both lists without notifying the list view, so callers must call
	 * notifyDataSetChanged for the rows to disappear.
	 */
	public void clearFlights() {
		if (mFlights != null)
			mFlights.clear();
		if (mItems != null)
			mItems.clear();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	/**
	 * The position doubles as the id, so ids change when items are added or cleared.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the row's child views; getView refills it on every call and stores it as the row's
	 * tag.
	 */
	class FlightViewHolder {
		public ImageView overviewMsg;

		public View overviewLayout;

		public TextView overviewStation;
		public TextView overviewED;
		public TextView detail_station_name;
		public TextView detail_ea_date;
		public TextView detail_sa;

		public View detailContentLayout;
		public View detailLayout;
		public View rowPadding;
		public ImageButton detailShareLongButton;
		public ImageButton detailShareShortButton;
		public View detailOverviewFrame;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FlightViewHolder viewHolder = new FlightViewHolder();
		final HighCourtData flight = (HighCourtData) getItem(position);
		// Inflates a row only when the list has none to recycle; a reused row keeps whatever
		// visibility and text a previous item left.
		if (convertView == null) {

			System.out.println("paramview is null");
			convertView = mLayoutInflater.inflate(
					R.layout.court_data_all_row,
					parent, false);

		}

		// Fill overview details
		viewHolder.overviewLayout = convertView
				.findViewById(R.id.overview_layout);
		viewHolder.overviewStation = (TextView) convertView
				.findViewById(R.id.overview_station);
		viewHolder.overviewED = (TextView) convertView
				.findViewById(R.id.overview_ed);

		viewHolder.overviewMsg = (ImageView) convertView
				.findViewById(R.id.overview_image);
		viewHolder.detailLayout = convertView.findViewById(R.id.detail_layout);
		viewHolder.detailContentLayout = convertView
				.findViewById(R.id.detail_content_layout);
		viewHolder.detail_station_name = (TextView) convertView
				.findViewById(R.id.detail_station_name);
		viewHolder.detail_ea_date = (TextView) convertView
				.findViewById(R.id.detail_ea_date);
		viewHolder.detail_sa = (TextView) convertView
				.findViewById(R.id.detail_sa);
		viewHolder.detailShareShortButton = (ImageButton) convertView
				.findViewById(R.id.detail_share_short_button);
		viewHolder.detailShareLongButton = (ImageButton) convertView
				.findViewById(R.id.detail_share_long_button);
		viewHolder.detailOverviewFrame = convertView
				.findViewById(R.id.detail_overview_frame);
		viewHolder.rowPadding = convertView.findViewById(R.id.row_padding_view);

		viewHolder.overviewStation.setTypeface(mTypeface);
		viewHolder.overviewED.setTypeface(mTypeface);
		convertView.setTag(viewHolder);

		// Show Fill overview details of the flight
		populateOverviewViews(viewHolder, flight);

		// Collapse first because a recycled row may still show the panel from an earlier selected
		// item; only the selected item reopens it below.
		viewHolder.detailLayout.setVisibility(View.GONE);
		viewHolder.detailOverviewFrame.setVisibility(View.GONE);

		// For the last row of the flight.
		if (position != getCount() - 1) {
			viewHolder.rowPadding.setVisibility(View.GONE);
		} else {
			viewHolder.rowPadding.setVisibility(View.VISIBLE);
		}

		if (mSelectedFlight == null) {
			System.out.println("mSelectedFlight is null");
		}

		viewHolder = (FlightViewHolder) convertView.getTag();
		if (flight == mSelectedFlight) {
			populateDetailViews(viewHolder, flight);
			viewHolder.detailLayout.setVisibility(View.VISIBLE);
			viewHolder.detailOverviewFrame.setVisibility(View.VISIBLE);
			
			// mLastAnimatedFlight makes the slide-down run once per selection until
			// notifyDataSetChanged clears it; a row bound again stays open without it.
			if (mLastAnimatedFlight != mSelectedFlight) {
				mLastAnimatedFlight = mSelectedFlight;

				Animation animation = AnimationUtils.loadAnimation(mContext,
						R.anim.slide_down_in);

				// setFillAfter keeps the end state of the 350 ms slide after it finishes, so the
				// panel does not jump back to its start position.
				animation.setFillAfter(true);
				animation.setDuration(350);
				animation.setInterpolator(new DecelerateInterpolator());
				viewHolder.detailLayout.startAnimation(animation);
			}
		}
		return convertView;
	}

	// Reset LastAnimated view, all views would be non-animated
	@Override
	public void notifyDataSetChanged() {
		mLastAnimatedFlight = null;
		super.notifyDataSetChanged();
	}

	/**
	 * Fills the panel text and wires its listeners; the listeners capture flight, so each click
	 * acts on the item the row was bound to at that time.
	 */
	private void populateDetailViews(final FlightViewHolder holder,
			final HighCourtData flight) {

		// Appends the getPet value in brackets only when it is not blank and not "-": msg1 "A"
		// with "X" gives "A [X]", with "-" gives "A ". getPet must not return null.
		holder.detail_station_name
				.setText(flight.getMsg1()
						+ (flight.getPet().trim().length() > 0
								&& !flight.getPet().equals("-") ? " ["
								+ flight.getPet() + "]" : " "));

		// Same rule with getRes: a value that is not blank and not "-" is bracketed after msg2,
		// otherwise a single space follows.
		holder.detail_ea_date
				.setText(flight.getMsg2()
						+ (flight.getRes().trim().length() > 0
								&& !flight.getRes().equals("-") ? " ["
								+ flight.getRes() + "]" : " "));

		holder.detail_sa.setText(flight.getMsg3());

		holder.detailLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Collapses only if this row is still the selected one; notifyDataSetChanged then
				// clears mLastAnimatedFlight and redraws every row closed.
				if (mSelectedFlight != null && mSelectedFlight == flight) {
					mSelectedFlight = null;
					notifyDataSetChanged();
				}
			}
		});

		// The frame around the panel collapses it the same way, so tapping either area closes the
		// detail.
		holder.detailOverviewFrame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mSelectedFlight != null && mSelectedFlight == flight) {
					mSelectedFlight = null;
					notifyDataSetChanged();
				}

			}
		});

		holder.detailShareShortButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareFlightShort(flight);

			}
		});

		holder.detailShareLongButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareFlightLong(flight);
			}
		});

	}

	private void populateOverviewViews(FlightViewHolder holder,
			HighCourtData flight) {

		System.out.println("in populate overview");

		// Rows whose getCourtNo is null get no overview text or icon changes here.
		if (flight.getCourtNo() != null) {

			holder.overviewStation.setText(flight.getCourtNo()
					.toUpperCase());
			holder.overviewED.setText(flight.getCaseType().trim());

			// Hidden first, then set to VISIBLE or INVISIBLE below; INVISIBLE, unlike GONE, keeps
			// the icon's space in the layout.
			holder.overviewMsg.setVisibility(View.GONE);
			
			if (!flight.getMsg3().trim().equals("")
					&& !flight.getMsg3().trim().equals(" ")) {

				System.out.println("visible");

				holder.overviewMsg.setVisibility(View.VISIBLE);
				
					// Gives detail_sa zero width with weight 7, so its width comes from its share
					// of the parent row's leftover space, plus a top margin of 14 pixels.
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.WRAP_CONTENT,7);
					
				
					llp.setMargins(0, 14, 0, 0);
				  holder.detail_sa.setLayoutParams(llp);
				 

			} else {
				System.out.println("invisible");
				holder.overviewMsg.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Stored only; nothing in this adapter reads mOrientation besides getOrientation.
	 */
	public void setOrientation(int orientation) {
		mOrientation = orientation;

	}

	public int getOrientation() {
		return mOrientation;
	}

	/**
	 * Does not redraw; call notifyDataSetChanged afterwards so getView reopens the matching row
	 * and the slide-down runs.
	 */
	public void setSelectedFlight(HighCourtData flight) {
		mSelectedFlight = flight;
	}

	private void shareFlightLong(final HighCourtData flight) {
		emailFlight(mContext, flight,
				android.support.design.R.id.notification_main_column);
	}

	private void shareFlightShort(HighCourtData flight) {
		shareFlight(mContext, flight);
	}

	/**
	 * Builds a multi-line body with court number, case number, case type and the three messages,
	 * one per line, and hands it to SocialUtils.email.
	 */
	public static void emailFlight(Context activity, HighCourtData flight,
			final int value) {
		final String share_send_subject = "";
		SocialUtils.email(activity, share_send_subject, "Court No: "
				+ flight.getCourtNo() + "\nCase No: " + flight.getCaseNo()
				+ "\nCase Type: " + flight.getCaseType() + "\nMessages: "
				+ flight.getMsg1() + "\n" + flight.getMsg2() + "\n"
				+ flight.getMsg3() + "\n");
	}

	/**
	 * Joins the same fields as emailFlight into one comma-separated line for SocialUtils.share.
	 */
	public static void shareFlight(Context activity, HighCourtData flight) {
		final String share_title = "";
		final String share_message = "Court No: " + flight.getCourtNo()
				+ ", Case No: " + flight.getCaseNo() + ", Case Type: "
				+ flight.getCaseType() + ", Messages: " + flight.getMsg1()
				+ ", " + flight.getMsg2() + ", " + flight.getMsg3();
		SocialUtils.share(activity, share_title, share_message);
	}
}
