/*
 * Shows a paged list of articles for the category passed in the "KEY" intent extra, with a
 * two-image banner header above the list. The list also shows a loading footer and a no-data view.
 * onCreate inflates the views, then init starts the banner and first-page requests and wires up
 * the header, footer, adapter, scroll and click handlers. Each further page comes from callBack,
 * which advances pageNo and calls loadArticles again. Both list rows and banner images open
 * DetailActivity with the item's fields plus the same KEY.
 */
package com.sollevik.dxjzzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.dxjzzx.R;
import com.sollevik.dxjzzx.adapter.StatusListAdapter;
import com.sollevik.dxjzzx.app.constans.HttpConstants;
import com.sollevik.dxjzzx.application.MyApplication;
import com.sollevik.dxjzzx.bean.Article;
import com.sollevik.dxjzzx.bean.Banner;
import com.sollevik.dxjzzx.bean.ResponseData;
import com.sollevik.dxjzzx.util.AutoLoadListener;
import com.sollevik.dxjzzx.util.GsonUtil;
import com.sollevik.dxjzzx.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

public class Organization extends BaseActivity implements View.OnClickListener{

	ListView lv;
	StatusListAdapter articleAdapter;//列表适配器
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	ArrayList<Banner> banners;//轮播器数据
	ImageView stress_banner,stress1_banner;//轮播器
	/**
	 * Banner i is drawn into listiv.get(i), so the order of adds in initfindbyid decides which
	 * image view shows which banner, and at most two banners are shown.
	 */
	ArrayList<ImageView> listiv = new ArrayList<ImageView>(); 
	LinearLayout stress_banner_ll;//轮播上布局
	RelativeLayout layout_no_data;//无数据显示
	private View footView;//上拉加载
	private MyApplication appContext;
	private TextView title_tv;
	private ImageView title_mv;
	
	//列表默认显示页的项目
	private int pageNo = 1;
	/**
	 * pageNo is the 1-based page last requested and is sent as a string together with pageSize;
	 * callBack moves it forward and a failed request moves it back.
	 */
	private int pageSize = 10;
	/**
	 * Only callBack checks this flag; the first load started from init is not gated by it.
	 */
	private boolean lock = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_activity);
		initfindbyid();
		init();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Organization");
		MobclickAgent.onResume(this);
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Organization");
		MobclickAgent.onPause(this);
	}
	
	private void initfindbyid() {
		lv = findViewById(R.id.menber_listview);
		// Inflated with no parent so init can attach it to the list as a header view.
		stress_banner_ll = (LinearLayout) View.inflate(this,R.layout.stress_banner_ll, null);
		layout_no_data = findViewById(R.id.layout_no_data);
		// Inflated with no parent so init can give it list layout params and add it as the list
		// footer.
		footView = LayoutInflater.from(this).inflate(R.layout.loading_footer, null);
		
		articleAdapter = new StatusListAdapter(this);//适配器
		
		stress_banner = stress_banner_ll.findViewById(R.id.stress_bannerid);
		stress1_banner = stress_banner_ll.findViewById(R.id.stress1_bannerid);
		listiv.add(stress_banner);
		listiv.add(stress1_banner);
	}

	private void init() {
		// The banner request is sent before the network check, so it goes out even when offline.
		loadBanners();
		
		appContext = (MyApplication) getApplication();
		// When offline the user sees a toast and the Wi-Fi picker, but setup continues and the
		// article request is still sent.
		if(!appContext.isNetworkConnected()) {	
			Toast.makeText(this, "没有网络，请获取网络！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
			intent.putExtra("extra_prefs_show_button_bar", true);
			intent.putExtra("wifi_enable_next_on_connect", true);
			startActivity(intent);
		} 
		
		// Header and footer are added before setAdapter, since older Android releases reject
		// header views added after the adapter is set.
		lv.addHeaderView(stress_banner_ll);
		
		// The footer is fixed at 50 pixels high and stays hidden until callBack shows it; onFinish
		// hides it again.
		footView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 50));
		footView.setVisibility(View.GONE);
		lv.addFooterView(footView);
		
		title_mv = findViewById(R.id.title_mv);
		title_mv.setOnClickListener(this);
		
		// The KEY extra is used both as the article type sent to the server and as the title text;
		// the extras bundle must be present or this throws.
		loadArticles(this.getIntent().getExtras().getString("KEY"),""+pageNo,""+pageSize);//传title
		title_tv = findViewById(R.id.title_tv_center);
		title_tv.setText(this.getIntent().getExtras().getString("KEY"));
		
		lv.setAdapter(articleAdapter);
		
		lv.setOnScrollListener(new AutoLoadListener(callBack));
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

				// 第0项是轮播头部
				if (position >= 1) {
					// The header occupies list position 0, so tapping position 3 opens adapter
					// item 2.
					position = position - 1;
					Article item = articleAdapter.getItem(position);
					Intent intent = new Intent();
					intent.setClass(Organization.this, DetailActivity.class);
					intent.putExtra("id", "" + item.getId());
					intent.putExtra("title", "" + item.getTitle());
					intent.putExtra("desc", "" + item.getDescribe());
					intent.putExtra("photo", item.getImg());
					intent.putExtra("content", item.getContent());
					intent.putExtra("KEY", Organization.this.getIntent().getExtras().getString("KEY"));
					MobclickAgent.onEvent(Organization.this, Organization.this.getIntent().getExtras().getString("KEY"));
					startActivity(intent);
					
				}
			}
		});
	}

	protected void loadArticles(String type,String page,String size) {
		// While the list is empty the page argument is ignored and page 1 is fetched, e.g. a
		// scroll asking for page 2 after an empty load still requests page 1.
		if (articleAdapter.getCount() == 0) {
			pageNo = 1;
			page = "" + pageNo;
		}
		
		asyncHttpClient.get(HttpConstants.ARTICLES, HttpConstants.articleParams(type,page,size),new AsyncHttpResponseHandler() {
			//http请求，访问项目
			@Override
			public void onStart() {
				super.onStart();
				// lock is raised when a request starts and cleared in onFinish, so scroll
				// callbacks arriving mid-request do not start a second fetch for another page.
				lock = true;
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body is decoded with the platform default charset.
				String str = new String(responseBody);//body
				ResponseData response = GsonUtil.fromJson(str, ResponseData.class);//传成类
				// The result code is only read when the body passes JsonValidator; otherwise an
				// error toast is shown.
				boolean valid = new JsonValidator().validate(str);//json 是否正确
				
				if (!valid) {//json格式错误
					Toast.makeText(Organization.this, "服务器json格式错误,正在抢修",
							Toast.LENGTH_SHORT).show();
				} else if (response.getResultcode().equals("200")) {
					// New items are appended to what the adapter already holds; a null or empty
					// page adds nothing, and onFinish then shows the no-data view if the list is
					// still empty.
					ArrayList<Article> cateList = response.getResultvalue().getCategorya();
					if (cateList != null && cateList.size() > 0) {
						articleAdapter.addData(cateList);
					}
				} else {
					// 获取数据失败
					Toast.makeText(Organization.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after success and after failure, so it is where the no-data view
				// is updated, the lock released and the footer hidden.
				if(articleAdapter.getCount() == 0){
					layout_no_data.setVisibility(View.VISIBLE);
				}else{
					layout_no_data.setVisibility(View.GONE);
				}
				lock = false;
				footView.setVisibility(View.GONE);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Stepping back lets the next callBack increment to the same page: if page 3
				// fails, pageNo becomes 2 and the next scroll requests 3 again.
				pageNo--;//下次滚动重取此页
				Toast.makeText(Organization.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	protected void loadBanners() {
		asyncHttpClient.get(HttpConstants.BANNERS,new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);//body
				ResponseData response = GsonUtil.fromJson(str, ResponseData.class);//传成类
				boolean valid = new JsonValidator().validate(str);//json 是否正确

				if (!valid) {//json格式错误
					Toast.makeText(Organization.this, "服务器json格式错误,正在抢修",
							Toast.LENGTH_SHORT).show();
				} else if (response.getResultcode().equals("200")) {
					// The banners field is replaced on each successful response;
					// BannerOnClickListener reads it when a banner is tapped.
					banners = response.getResultvalue().getSortseel();
					if (banners != null && banners.size() > 0) {
						// The loop stops at the smaller of the two sizes: five banners fill only
						// two views, and a single banner leaves the second view with its layout
						// image and no click listener.
						for (int i = 0; i < banners.size() && i < listiv.size(); i++) {
							ImageLoader.getInstance().displayImage(banners.get(i).getImg(), listiv.get(i));	
							// Each listener keeps its index and reads banners at click time,
							// so it opens the item currently at that index.
							listiv.get(i).setOnClickListener(new BannerOnClickListener(i));
						}
						
					}
				} else {
					// 获取数据失败
					Toast.makeText(Organization.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
	/**
	 * Opens DetailActivity for the banner at index i, passing the same extras as a list row apart
	 * from the analytics event.
	 */
	class BannerOnClickListener implements View.OnClickListener {
		private int i;
		public BannerOnClickListener(int i) {
			this.i = i;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(Organization.this, DetailActivity.class);
			intent.putExtra("id", "" + banners.get(i).getId());
			intent.putExtra("title", "" + banners.get(i).getTitle());
			intent.putExtra("desc", "" + banners.get(i).getDescribe());
			intent.putExtra("photo", banners.get(i).getImg());
			intent.putExtra("content", banners.get(i).getContent());
			intent.putExtra("KEY", Organization.this.getIntent().getExtras().getString("KEY"));
			
			startActivity(intent);
		}
	}
	
	/**
	 * Handed to AutoLoadListener, which calls execute to request the next page.
	 */
	AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
		
		@Override
		public void execute() {
			// While a request is running, execute does nothing, so pageNo is not advanced twice
			// for one load.
			if (!lock) {
				pageNo ++;
				footView.setVisibility(View.VISIBLE);
				loadArticles(Organization.this.getIntent().getExtras().getString("KEY"),""+pageNo,""+pageSize);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Only the title back image is handled; it closes the activity.
		switch (v.getId()) {
		case R.id.title_mv:  //返回键事件
			finish();
			break;
		default:
			break;
		}
	}
}
