/*
 * Screen that checks the scanned content passed in the "Symbol" intent extra. onCreate shows that
 * content and starts a detector from DetectorFactory that reports to DetectScanCallback. It also
 * sets a checking state with hidden result rows and a spinning ring, and posts a
 * LocaleCheckRunnable for five seconds later. restartSecurityCheck cancels the current detector
 * and starts another on the same content and listener. onStop cancels the running detector, and
 * onDestroy removes pending handler work.
 */
package com.zl.safeqrcode;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zl.safeqrcode.detector.DetectorFactory;
import com.zl.safeqrcode.detector.DetectorListener;
import com.zl.safeqrcode.result.QrResult;

public class DetectActivity extends android.support.v7.a.f
{

  Handler handler=new Handler();
  /**
   * One listener is shared by the first detector and any restarted one.
   */
  private DetectorListener checkListener = new DetectScanCallback(this);
  QrResult symbol;
  com.zl.safeqrcode.detector.BaseDetector securityChecker;
  TextView iconText;
  TextView phishTitleText;
  TextView malwareTitleText;
  TextView phishContentText;
  TextView malwareContentText;
  ImageView iconCircle;
  ImageView iconRing;
  ImageView phishIcon;
  ImageView malwareIcon;
  Animation rotateAnimation;
  Button  browserButton;


  /**
   * Flags the old detector as canceled before the field is overwritten, then starts a detector
   * from factory argument 1.
   */
  final void restartSecurityCheck()
  {
    this.securityChecker.setCanceled(true);
    this.securityChecker = DetectorFactory.create(1, this);
    this.securityChecker.detect(symbol.getContent(), checkListener);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.detectactivity);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    f().a(new ColorDrawable(Color.parseColor("#57a720")));

    symbol = ((QrResult)getIntent().getSerializableExtra("Symbol"));
    symbol.clearItems();
    ((TextView)findViewById(R.id.detecturl_tv)).setText(symbol.getContent());
    iconText=(TextView)findViewById(R.id.detecticon_tv);
    phishTitleText=(TextView)findViewById(R.id.detectphishtitle_tv);
    malwareTitleText=(TextView)findViewById(R.id.detectmalwaretitle_tv);
    phishContentText=(TextView)findViewById(R.id.detectphishcontent_tv);
    malwareContentText=(TextView)findViewById(R.id.detectmalwarecontent_tv);
    iconCircle=(ImageView)findViewById(R.id.detecticoncircle_iv);
    iconRing=(ImageView)findViewById(R.id.detecticonring_iv);
    phishIcon=(ImageView)findViewById(R.id.detectphishicon_iv);
    malwareIcon=(ImageView)findViewById(R.id.detectmalwareicon_iv);
    browserButton=(Button)findViewById(R.id.detectbrowser_bt);
    browserButton.setOnClickListener(new DetectClickListener(this));


    // The first check uses factory argument 2.
    this.securityChecker = DetectorFactory.create(2, this);
    this.securityChecker.detect(symbol.getContent(), checkListener);


    iconText.setText(R.string.checking);
    phishTitleText.setText(getResources().getString(R.string.checkphish));
    malwareTitleText.setText(getResources().getString(R.string.checkmalware));
    // Result icons and texts start GONE, so only the titles and the checking label are visible.
    phishIcon.setVisibility(View.GONE);
    phishContentText.setVisibility(View.GONE);
    malwareIcon.setVisibility(View.GONE);
    malwareContentText.setVisibility(View.GONE);

    // Rotates the ring about its own centre (0.5, 0.5 relative to self), one turn every 2500 ms,
    // repeating indefinitely.
    rotateAnimation = new RotateAnimation(0f,360f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
    rotateAnimation.setDuration(2500);
    rotateAnimation.setRepeatCount(Animation.INFINITE);
    iconRing.setAnimation(rotateAnimation);
    rotateAnimation.startNow();

    LocaleCheckRunnable checkRunnable=new LocaleCheckRunnable(this);
    // Posted to the handler created with the activity, to run 5000 ms later.
    handler.postDelayed(checkRunnable, 5000);

  }


  @Override
  protected void onPause()
  {
    super.onPause();
    com.a.a.g.a(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    com.a.a.g.b(this);
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    // Only onCreate starts detection, so after this cancel, returning to the screen does not
    // resume the check.
    this.securityChecker.setCanceled(true);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Drops the pending LocaleCheckRunnable, so no check restarts after the screen is gone.
    handler.removeCallbacksAndMessages(null);
  }
}
