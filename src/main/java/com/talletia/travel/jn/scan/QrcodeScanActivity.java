/*
 * Full-screen QR scanner that hosts a ZXingFragment and turns a decoded code into a scenic-spot
 * voice-guide request. The decode callback retries after 200 ms on an empty result and otherwise
 * passes the text through sendScanResult to handleResult. handleResult expects a JSON object
 * carrying SCENE_ID, SUB_SCENE_ID and LANGUAGE. It requests the spot list and opens
 * AudioPlayActivity with the first SpotBean. Any other content shows a toast and closes the
 * screen. The Volley request is kept in a field so onDestroy can cancel it if the screen closes
 * before the response arrives.
 */
package com.talletia.travel.jn.scan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.zxing.Result;
import com.umeng.socialize.utils.Log;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.scenery.AudioPlayActivity;
import com.talletia.travel.jn.scenery.bean.SpotBean;
import com.talletia.travel.jn.scenery.parser.VoiceGuideParser;
import com.talletia.travel.jn.utils.LOG;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QrcodeScanActivity extends FragmentActivity
{
	
	@Override
	public void onBackPressed()
	{
		Intent intent = new Intent();
		// Reports RESULT_CANCELED to a caller that started this screen for a result.
		setResult(RESULT_CANCELED, intent);
		super.onBackPressed();
	}
	
	/**
	 * Compared case-sensitively against LANGUAGE, so only exactly "ZH" and "eh" pick a mode.
	 */
	private final String LANGUAGE_ZH = "ZH";
	private final String LANGUAGE_EH = "eh";
	private Request sceneVoiceRequest;
	
	@Override
	protected void onDestroy()
	{
		if(sceneVoiceRequest != null && !sceneVoiceRequest.isCanceled())
		{
			sceneVoiceRequest.cancel();
		}
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide title
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide status bar
		setContentView(R.layout.layout_scan);
		final ZXingFragment xf = (ZXingFragment) getSupportFragmentManager().findFragmentById(R.id.scanner);
		
		xf.setDecodeCallback(new DecodeCallback()
		{
			@Override
			public void handleBarcode(Result result, Bitmap barcode, float scaleFactor)
			{
				// Only an exactly empty decode restarts scanning; any other text, including
				// non-JSON text, is handed on.
				if(result.getText() != null && "".equals(result.getText()))
				{
					xf.restartScanningIn(200);
				} else
				{
					sendScanResult(result.getText());
				}
			}
		});

	}

	public void sendScanResult(String result)
	{
		LOG.e("TAG", result);
		handleResult(result);
	}
	
	private void handleResult(String result)
	{
		// 解析二维码结果
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			String sceneId = jsonObject.optString("SCENE_ID");
			String subSceneId = jsonObject.optString("SUB_SCENE_ID");
			final String language = jsonObject.optString("LANGUAGE");
			
			com.umeng.socialize.utils.Log.e("TAG", "sceneId = " + sceneId + " subSceneId = " + subSceneId + " language = " + language);
			// optString returns "" for absent keys, so a code missing any one of the three fields
			// takes the "not a scenic QR" branch.
			if(!"".equals(sceneId) && !"".equals(subSceneId) && !"".equals(language))
			{
				// 请求服务器返回 景点详情数据
				sceneVoiceRequest = new NetRequest<List<SpotBean>>().request(HttpCustomParams.getSceneryVoiceHttpParams(1, sceneId,subSceneId), new VoiceGuideParser(),new NetRequest.ReceiveResultListenner<List<SpotBean>>()
						{
							@Override
							public void onSuccess(List<SpotBean> object, String jsonString)
							{
								// With an empty list nothing happens and the activity stays open.
								if (object.size() >= 1 && object.get(0) != null)
								{

									SpotBean spotBean = object.get(0);
									// Mode is "C" for ZH, "E" for eh, and "" otherwise.
									// AudioPlayActivity picks Chinese only when the mode contains
									// "C", so LANGUAGE "en" gives "" and plays English.
									String mode = "";
									if (LANGUAGE_ZH.equals(language))
									{
										mode = "C";
									} else if (LANGUAGE_EH.equals(language))
									{
										mode = "E";
									}

									Intent intent = new Intent(QrcodeScanActivity.this,
											AudioPlayActivity.class);
									Bundle extras = new Bundle();
									extras.putSerializable("voiceGuideItem",spotBean);
									extras.putString("mode", mode);
									intent.putExtras(extras);
									startActivity(intent);
									// Finishing means back from the player does not return to the
									// scanner.
									finish();
								}

							}

							@Override
							public void onFail(VolleyError error)
							{
								Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
								finish();
							}
						});
			}else
			{
				Toast.makeText(getApplicationContext(), "非景点二维码", Toast.LENGTH_SHORT).show();
				finish();
			}
		} catch (JSONException e)
		{
			// Reached when the scanned text is not a JSON object.
			Toast.makeText(getApplicationContext(), "非景点二维码", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
