/*
 * Shows the hall's game list filtered by the static TYPE bit mask, and either starts an installed
 * game or offers to download its APK when a row is tapped. setList rebuilds the filtered games
 * list from Utils.gameconfig_Info in onCreate, in onResume and when a broadcast switches the list
 * type. GameAdapter draws each row with an online count looked up through getNum. The Handler
 * receives download events from Utils.downGame and keeps Utils.downloading in step, so tapping a
 * game again while it downloads only shows a toast. The receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvelor.hallpoymj.R;
import com.info.GameConfig_Info;
import com.info.GameUserNUM_Info;
import com.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: Activity_TuiJian
 * @Description: 游戏列表(推荐/麻将/扑克/休闲)
 */
@SuppressLint("HandlerLeak")
public class Activity_TuiJian extends Activity {

	/**
	 * Static, so a type set by a broadcast carries over to every instance and to later launches.
	 * It is matched with a bitwise AND against GameConfig_Info.type, so a game whose type is 3
	 * appears under both TYPE 1 and TYPE 2, but not under TYPE 4.
	 */
	public static int TYPE = 1;// 1.推荐 2.麻将 4.扑克 16.休闲

	private ListView tuijian_ListView;
	/**
	 * Filtered subset that backs GameAdapter; it is cleared and refilled in place, so the adapter
	 * always reads the same list object.
	 */
	private List<GameConfig_Info> games = new ArrayList<GameConfig_Info>();
	private GameAdapter adapter;
	private Handler handler;
	private listReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuijian);

		// Created before the list is set up so it exists when startGame passes it to
		// Utils.downGame; it runs on the main thread, where startActivity and toasts are allowed.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 20604:// 下载完成,安装
					String path = (String) msg.obj;
					// The finished download is matched by comparing its path with the path
					// getApkPath builds for each game, so downloads must be saved under that same
					// directory and name scheme.
					for (GameConfig_Info game : Utils.gameconfig_Info) {
						if (getApkPath(game).equals(path)) {
							Utils.downloading.remove(game.packageName);
						}
					}
					// Opens the saved file with the package-archive MIME type so the system
					// installer handles it.
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(new File(path)),
							"application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
					break;
				case 20605:// 下载失败
					String url = (String) msg.obj;
					// A failure reports the download URL rather than the file path, so games are
					// matched by apkUrl here.
					for (GameConfig_Info game : Utils.gameconfig_Info) {
						if (game.apkUrl.equals(url)) {
							Utils.downloading.remove(game.packageName);
						}
					}
					Utils.Toast(Activity_TuiJian.this, "下载失败");
					break;
				case 20606:// 开始下载
					// Marks every game with this URL as downloading; startGame checks this list so
					// a second download of the same game is not started.
					for (GameConfig_Info game : Utils.gameconfig_Info) {
						if (game.apkUrl.equals(msg.obj)) {
							Utils.downloading.add(game.packageName);
						}
					}
					break;
				}
			}
		};

		tuijian_ListView = (ListView) findViewById(R.id.tuijian_ListView);
		adapter = new GameAdapter();
		tuijian_ListView.setAdapter(adapter);
		// The position indexes games directly, which holds because the adapter serves that same
		// list and uses the position as the item id.
		tuijian_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startGame(games.get(position));
			}
		});

		// 列表广播
		receiver = new listReceiver();
		// Only broadcasts sent with the action string "MJReceiver" reach listReceiver.
		registerReceiver(receiver, new IntentFilter("MJReceiver"));

		setList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Filters again on every resume, so changes made to the shared game list or TYPE while
		// this screen was hidden are shown.
		setList();
	}

	// 按TYPE筛选游戏
	private void setList() {
		// If Utils.gameconfig_Info is still null, the list stays empty and the ListView shows no
		// rows.
		games.clear();
		if (Utils.gameconfig_Info != null) {
			for (GameConfig_Info game : Utils.gameconfig_Info) {
				if ((game.type & TYPE) != 0) {// 类型按位匹配
					games.add(game);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	// 在线人数
	private String getNum(String id) {
		// Linear search by game id over Utils.gameUserNUM_Infos; a game with no entry, or any game
		// before the counts are loaded, shows "0".
		if (Utils.gameUserNUM_Infos != null) {
			for (GameUserNUM_Info num : Utils.gameUserNUM_Infos) {
				if (num.id.equals(id)) {
					return num.num;
				}
			}
		}
		return "0";
	}

	/**
	 * Prefers app-specific external storage and falls back to internal files when it is
	 * unavailable; for example, package a.b gives <dir>/a.b.apk.
	 */
	private String getApkPath(GameConfig_Info game) {
		File dir = getExternalFilesDir(null);
		if (dir == null) {
			dir = getFilesDir();
		}
		return new File(dir, game.packageName + ".apk").getPath();
	}

	// 点击游戏:已安装则启动,未安装则下载
	private void startGame(GameConfig_Info game) {
		// An installed game is killed first and then relaunched, so every start passes the current
		// hall user's name and password.
		if (Utils.checkApkExist(this, game.packageName)) {
			Utils.killGame(this, game.packageName);
			Utils.runApk(this, game.packageName, game.packageActivity,
					Utils.user_info.uname, Utils.user_info.upwd);
		} else if (Utils.downloading.contains(game.packageName)) {
			Utils.Toast(this, game.name + "正在下载中");
		} else {
			// 对话框需用大厅(ActivityGroup)的Context
			Context context = getParent() != null ? getParent() : this;
			Utils.downGame(context, tuijian_ListView, handler, getApkPath(game), game.name,
					game.apkUrl, "游戏未安装,是否下载?", "下载");
		}
	}

	/**
	 * Type "13615" replaces TYPE with the listType extra and filters again; listType must be an
	 * integer string, for example "4". Type "13602" only redraws the rows, so getNum picks up the
	 * latest counts.
	 */
	public class listReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String type = intent.getStringExtra("type");
			if ("13615".equals(type)) {// 切换列表
				TYPE = Integer.parseInt(intent.getStringExtra("listType"));
				setList();
			} else if ("13602".equals(type)) {// 更新在线人数
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Inflates tuijian_item only when no recycled view is given, and binds the name and the online
	 * count again on every call.
	 */
	class GameAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return games.size();
		}

		@Override
		public Object getItem(int position) {
			return games.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(Activity_TuiJian.this).inflate(
						R.layout.tuijian_item, parent, false);
			}
			GameConfig_Info game = games.get(position);
			((TextView) convertView.findViewById(R.id.tuijian_item_name))
					.setText(game.name);
			((TextView) convertView.findViewById(R.id.tuijian_item_num))
					.setText("在线人数:" + getNum(game.id));
			return convertView;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, so the broadcast no longer reaches a destroyed
		// activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
