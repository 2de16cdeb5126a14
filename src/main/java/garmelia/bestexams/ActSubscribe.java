/*
 * Lists courses for purchase and works with the Play in-app billing service. onCreate fills
 * statusMap, binds the billing service through BillingServiceConnection and starts CourseLoadTask
 * for the course list. When a purchase flow returns with request code 1001, onActivityResult
 * passes the purchase to a PurchaseRunnable thread and to SubscribeTask. consumePurchases consumes
 * the owned purchases of one product. onDestroy unbinds the service.
 */
package garmelia.bestexams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.ExamInfo;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Activity to manage course subscription
 */
public class ActSubscribe extends Activity {

	ListView coursesList;
	private ServiceConnection serviceConnection;
	com.a.a.a.a billingService;
	ArrayList<ExamInfo> purchaseItems;
	LoadingDialog progressDialog;
	/**
	 * Maps purchaseState text "0" to "3" to a status word; any other state maps to null.
	 */
	private HashMap<String, String> statusMap;
	String lastError = "";

	/**
	 * Consumes the owned purchases of the given product
	 * 
	 * @param productId
	 */
	final void consumePurchases(final String productId)
	{
		// The wait dialog is shown and dismissed within this same call, around the billing
		// requests.
		progressDialog = new LoadingDialog(ActSubscribe.this);
		progressDialog.setMessage(getString(R.string.pleasewait));
		progressDialog.show();

		try
		{
			// Asks billingService for the owned "inapp" items; the returned bundle is used only
			// when its RESPONSE_CODE is 0.
			Bundle ownedItems = billingService
					.a(3, getPackageName(), "inapp", (String) null);
			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0)
			{
				ArrayList<String> ownedSkus = ownedItems
						.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

				// Every owned purchase whose productId matches is passed by its purchaseToken to
				// billingService.b, so several matching purchases are each handled.
				for (int i = 0; i < ownedSkus.size(); ++i)
				{
					String purchaseData = ownedSkus.get(i);
					JSONObject purchase = new JSONObject(purchaseData);

					if (purchase.getString("productId").equals(productId))
					{
						String purchaseToken = purchase
								.getString("purchaseToken");
						billingService.b(3,
								getPackageName(), purchaseToken);
					}
				}
			}
		}
		catch (Exception ex)
		{
			// Any failure, such as a missing list or bad JSON, is only printed, and the remaining
			// purchases are skipped; the dialog is still dismissed below.
			ex.printStackTrace();
		}

		if (progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// Only results for request code 1001 are handled; any other code shows error 1039.
		if (requestCode == 1001)
		{
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			if (resultCode == RESULT_OK)
			{
				try
				{
					JSONObject jo = new JSONObject(purchaseData);
					// The variable sku holds the orderId and price holds the productId. The
					// integer state is looked up in statusMap, so state 0 becomes "purchased".
					String sku = jo.getString("orderId");
					String price = jo.getString("productId");
					String state = String.valueOf(jo.getInt("purchaseState"));
					// The full purchase JSON goes to PurchaseRunnable on its own thread, while
					// SubscribeTask gets the orderId, productId and status word.
					Thread purchaseThread = new Thread(new PurchaseRunnable(this, jo));
					purchaseThread.start();
					new SubscribeTask(this).execute(new String[]{ sku, price, statusMap.get(state) });
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					// Purchase data that cannot be parsed shows error 1003.
					ServiceHelper.showToast(ActSubscribe.this, getString(R.string.error_1003));
				}
			}
			else
			{
				// A result other than RESULT_OK shows error 1040.
				ServiceHelper.showToast(ActSubscribe.this, getString(R.string.error_1040));
			}
		}
		else
		{
			ServiceHelper.showToast(ActSubscribe.this, getString(R.string.error_1039));
		}
	}

	/**
	 * Set only in onPause.
	 */
	private boolean paused = false;

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (!paused)
		{
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			setContentView(R.layout.subscribe);
			coursesList = (ListView) findViewById(R.id.lstCourses);

			if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
			{
				View rootView = this.getWindow().getDecorView().findViewById(android.R.id.content);
				ServiceHelper.applyFonts(this, rootView);
			}

			// Keys are strings because onActivityResult looks up String.valueOf of the integer
			// purchaseState.
			statusMap = new HashMap<String, String>();
			statusMap.put("0", "purchased");
			statusMap.put("1", "canceled");
			statusMap.put("2", "refunded");
			statusMap.put("3", "pending");

			try
			{
				// If binding throws, a message says Google Play is missing and course loading
				// still goes ahead.
				serviceConnection = new BillingServiceConnection(this);
				bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND"),
						serviceConnection,
						Context.BIND_AUTO_CREATE);
			}
			catch (Exception ex)
			{
				ServiceHelper.showToast(this, "Sorry.. You don't have Google Play Market on your device.");
			}

			CourseLoadTask courseLoadTask = new CourseLoadTask(this);
			courseLoadTask.execute();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Unbinds only when a connection object exists.
		if (serviceConnection != null)
		{
			unbindService(serviceConnection);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause()
	{
		super.onPause();

		paused = true;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart()
	{
		super.onStart();

		// Start analytics
		com.google.analytics.tracking.android.p.a().a(this);

	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	public void onStop()
	{
		super.onStop();

		// Stop analytics
		com.google.analytics.tracking.android.p.a().b(this);
	}

}
