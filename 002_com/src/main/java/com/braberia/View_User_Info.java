/*
 * Shows a screen with the current user's nickname, id, balances, avatar and level badge, read from
 * the shared Utils.user_info. The constructor fills the views once from that object, or shows a
 * toast when it is null. It then wires a reload button that logs in again with the stored
 * credentials on a background thread. The reply comes back to the handler, which copies only the
 * balance fields into Utils.user_info, refreshes the text and tells the hall by broadcast. The
 * level badge is derived from the user's credit through a geometric threshold scale.
 */
package com.braberia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.info.User_info;
import com.garvelor.hallpoymj.R;
import com.thread.Thread_Login;
import com.utils.Utils;

import java.util.Map;

@SuppressLint({ "ViewConstructor", "SimpleDateFormat", "HandlerLeak" })
public class View_User_Info extends LinearLayout {

    public View layout;
    private Handler handler;
  
    
    private TextView  userinfo_nick;
    private TextView  userinfo_id;
    private TextView  userinfo_jin;
    private TextView  userinfo_dou;
    private TextView  userinfo_quan;
    private TextView  userinfo_baoxian;
    private ImageView   userinfo_clv;
    private ImageView   userinfo_img;
    private ImageView   userinfo_reload;
    private ImageView   userinfo_return;
    
    
   
    private LayoutInflater layoutInflater;

  
    @SuppressWarnings("null")
    public View_User_Info(final Context context, AttributeSet attrs,
            String payType) {
        super(context, attrs);
        layoutInflater = LayoutInflater.from(context);
        layout = layoutInflater.inflate(R.layout.view_userinfo, this,
                true);
        setView();
		// Without user info the views keep their layout defaults; the listeners below are still
		// attached, and the reload button checks for null again before use.
		if(Utils.user_info!=null){
		      userinfo_nick.setText(Utils.user_info.nick);
		      userinfo_id.setText(Utils.user_info.id);
		      userinfo_jin.setText(Utils.user_info.coin1);
		      userinfo_dou.setText(Utils.user_info.coin2);
		      userinfo_quan.setText(Utils.user_info.dhk);
		      userinfo_baoxian.setText(Utils.user_info.money);
		      // The sex field goes through Integer.parseInt, so it must be a numeric string or
		      // construction throws.
		      setUserImg(Integer.parseInt(Utils.user_info.sex),Utils.user_info.head);
		      setLV();
    	}else{
    		Utils.Toast(context, "请保持游戏大厅开启");
    	}
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {  
                case  13545:
                	// Only money, coin1, coin2 and dhk are taken from the reply. Nick, id,
                	// credentials and credit stay as they were, so the avatar and level badge are
                	// not redrawn here.
                	User_info user_infoRe=Utils.XMLtoUserinfo((String)msg.obj);
                	Utils.user_info.money=user_infoRe.money;
                	Utils.user_info.coin1=user_infoRe.coin1;
                	Utils.user_info.coin2=user_infoRe.coin2;
                	Utils.user_info.dhk=user_infoRe.dhk;
                	userinfo_nick.setText(Utils.user_info.nick);
                    userinfo_id.setText(Utils.user_info.id);
                    userinfo_jin.setText(Utils.user_info.coin1);
                    userinfo_dou.setText(Utils.user_info.coin2);
                    userinfo_quan.setText(Utils.user_info.dhk);
                    userinfo_baoxian.setText(Utils.user_info.money);
                    Intent intent2 = new Intent("gameHall");
                    intent2.putExtra("type", "13580");
                    context.sendBroadcast(intent2);
                    // Restores the normal reload image and re-enables the button, undoing what the
                    // click listener did. Only this case does so, so a login that never answers
                    // leaves the button disabled.
                    userinfo_reload.setImageResource(R.drawable.btn_reload);
                    userinfo_reload.setEnabled(true);
                    break;
                }
            }
        };
        
        userinfo_reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (Utils.user_info == null) {
            		Utils.Toast(context, "请保持游戏大厅开启");
            		return;
            	}
            	// The pressed image and the disabled state last until case 13545 arrives, so a
            	// second login cannot be started while one is pending.
            	userinfo_reload.setImageResource(R.drawable.btn_reload_on);
    			Map<String, String> map = Utils.userInfo_Map(context,Utils.user_info.uname,Utils.user_info.upwd);
    			// Random index into Utils.USERINFOURL, always below the array length because
    			// Math.random() is below 1.
    			int num = (int) (Utils.USERINFOURL.length * Math.random());
    			new Thread_Login(handler, Utils.USERINFOURL[num], map)
    					.start();
    			userinfo_reload.setEnabled(false);
            }
        });
        
        userinfo_return.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            Intent intent2 = new Intent("gameHall");
            intent2.putExtra("type", "13581");
            context.sendBroadcast(intent2);
           	}
        });
        
    }
 

    // Picks the avatar from sex and x. Sex 1 uses the boy images and sex 2 the girl images; x from
    // 1 to 4 chooses the picture, and any other x falls back to picture 4. Any other sex shows
    // girl picture 1.
    public void setUserImg(int sex,int x) {
        switch (sex) {
        case 1:
        	switch (x) {
    		case 1:
    			userinfo_img.setImageBitmap(Utils.cache.getBitmap(R.drawable.part_boy1,getContext()));
    			break;
    		case 2:
    			userinfo_img.setImageBitmap(Utils.cache.getBitmap(R.drawable.part_boy2,getContext()));
    			break;
    		case 3:
    			userinfo_img.setImageBitmap(Utils.cache.getBitmap(R.drawable.part_boy3,getContext()));
    			break;
    		case 4:
    			userinfo_img.setImageBitmap(Utils.cache.getBitmap(R.drawable.part_boy4,getContext()));
    			break;
    		default:
    			userinfo_img.setImageBitmap(Utils.cache.getBitmap(R.drawable.part_boy4,getContext()));
    			break;
    		}
        	break;
		case 2:
			switch (x) {
			case 1:
				userinfo_img.setImageBitmap(Utils.cache.getBitmap(R.drawable.part_gril1,getContext()));
				break;
			case 2:
				userinfo_img.setImageBitmap(Utils.cache.getBitmap(R.drawable.part_gril2,getContext()));
				break;
			case 3:
				userinfo_img.setImageBitmap(Utils.cache.getBitmap(R.drawable.part_gril3,getContext()));
				break;
			case 4:
				userinfo_img.setImageBitmap(Utils.cache.getBitmap(R.drawable.part_gril4,getContext()));
				break;
			default:
				userinfo_img.setImageBitmap(Utils.cache.getBitmap(R.drawable.part_gril4,getContext()));
				break;
			}
			break;
		default:
			userinfo_img.setImageBitmap(Utils.cache.getBitmap(R.drawable.part_gril1,getContext()));
			break;
        }
    }
  // Counts how often credit exceeds a threshold that starts at 400 and is multiplied by 1.87 each
  // step, then subtracts one. For credit 1000: 1000 > 400 gives a threshold of about 748 and a
  // count of 1, then 1000 > 748 gives about 1399 and a count of 2; the loop stops and 1 is
  // returned. Credit up to about 748 returns 0.
  public int GetVIPLevel(long credit){
  		int ret = 0;
  		double threshold = 400;
  		while (credit > threshold) {
  			threshold *= 1.87f;
  			ret++;
  		}
  		return ret > 0 ? ret - 1 : 0;
  }
  // Groups levels five at a time into tiers 0 to 5. Any level above 29 is tier 5; otherwise
  // integer division applies, so level 12 is tier 2 and level 29 is tier 5.
  public int GetVipLevelByCoin6(long credit){
  	int vipLevel = GetVIPLevel(credit);
      if(vipLevel>29){
    	  return 5;
      }else{
    	  vipLevel /= 5;
          return vipLevel;
      }
  }
  // Gives the position within the tier, from 1 to 5: level 12 gives 12 % 5 + 1 = 3.
  public int GetLevelNameByLevel(long credit){
      int levelname = GetVIPLevel(credit) % 5;
      levelname += 1;
      return levelname;
  }
  // Shows the tier badge from GetVipLevelByCoin6, then shows the first N of the five x markers,
  // with N from GetLevelNameByLevel. Credit 1000 gives level 1, which is tier 0 with the lv_chu
  // image and two markers.
  private void setLV() {
		switch (GetVipLevelByCoin6(Utils.user_info.credit)) {
		case 0:
			userinfo_clv.setImageBitmap(Utils.cache.getBitmap(R.drawable.lv_chu,getContext()));
			break;
		case 1:
			userinfo_clv.setImageBitmap(Utils.cache.getBitmap(R.drawable.lv_zhongji,getContext()));
			break;
		case 2:
			userinfo_clv.setImageBitmap(Utils.cache.getBitmap(R.drawable.lv_gaoji,getContext()));
			break;
		case 3:
			userinfo_clv.setImageBitmap(Utils.cache.getBitmap(R.drawable.lv_baiyin,getContext()));
			break;
		case 4:
			userinfo_clv.setImageBitmap(Utils.cache.getBitmap(R.drawable.lv_huangjin,getContext()));
			break;
		case 5:
			userinfo_clv.setImageBitmap(Utils.cache.getBitmap(R.drawable.lv_zuanshi,getContext()));
			break;
		default:
			userinfo_clv.setImageBitmap(Utils.cache.getBitmap(R.drawable.lv_chu,getContext()));
		}
	    switch (GetLevelNameByLevel( Utils.user_info.credit)) {
		case 1:
			findViewById(R.id.userinfo_clv_x1).setVisibility(VISIBLE);
			findViewById(R.id.userinfo_clv_x2).setVisibility(GONE);
			findViewById(R.id.userinfo_clv_x3).setVisibility(GONE);
			findViewById(R.id.userinfo_clv_x4).setVisibility(GONE);
			findViewById(R.id.userinfo_clv_x5).setVisibility(GONE);
			
			break;
		case 2:
			findViewById(R.id.userinfo_clv_x1).setVisibility(VISIBLE);
			findViewById(R.id.userinfo_clv_x2).setVisibility(VISIBLE);
			findViewById(R.id.userinfo_clv_x3).setVisibility(GONE);
			findViewById(R.id.userinfo_clv_x4).setVisibility(GONE);
			findViewById(R.id.userinfo_clv_x5).setVisibility(GONE);
			break;
		case 3:
			findViewById(R.id.userinfo_clv_x1).setVisibility(VISIBLE);
			findViewById(R.id.userinfo_clv_x2).setVisibility(VISIBLE);
			findViewById(R.id.userinfo_clv_x3).setVisibility(VISIBLE);
			findViewById(R.id.userinfo_clv_x4).setVisibility(GONE);
			findViewById(R.id.userinfo_clv_x5).setVisibility(GONE);
			break;
		case 4:
			findViewById(R.id.userinfo_clv_x1).setVisibility(VISIBLE);
			findViewById(R.id.userinfo_clv_x2).setVisibility(VISIBLE);
			findViewById(R.id.userinfo_clv_x3).setVisibility(VISIBLE);
			findViewById(R.id.userinfo_clv_x4).setVisibility(VISIBLE);
			findViewById(R.id.userinfo_clv_x5).setVisibility(GONE);
			break;
		case 5:
			findViewById(R.id.userinfo_clv_x1).setVisibility(VISIBLE);
			findViewById(R.id.userinfo_clv_x2).setVisibility(VISIBLE);
			findViewById(R.id.userinfo_clv_x3).setVisibility(VISIBLE);
			findViewById(R.id.userinfo_clv_x4).setVisibility(VISIBLE);
			findViewById(R.id.userinfo_clv_x5).setVisibility(VISIBLE);
			break;
		default:
			break;
		}
	}
    // Looks up the widgets in the layout inflated by the constructor; it must run before any
    // setText or listener call on these fields.
    private void setView() {
        userinfo_nick=(TextView) findViewById(R.id.userinfo_nick);
        userinfo_id=(TextView) findViewById(R.id.userinfo_id);
        userinfo_jin=(TextView) findViewById(R.id.userinfo_jin);
        userinfo_dou=(TextView) findViewById(R.id.userinfo_dou);
        userinfo_quan=(TextView) findViewById(R.id.userinfo_quan);
        userinfo_baoxian=(TextView) findViewById(R.id.userinfo_baoxian);
        userinfo_clv=(ImageView) findViewById(R.id.userinfo_clv);
    	userinfo_img=(ImageView) findViewById(R.id.userinfo_img);
    	userinfo_reload=(ImageView) findViewById(R.id.userinfo_reload);
    	userinfo_return=(ImageView) findViewById(R.id.userinfo_return);
    }
}
