/*
 * Shows the signed-in member's QR code, tier badge and a rendered member card, and saves that card
 * image to the gallery on request. initView reads name, number and golden flag from shared
 * preferences, fills the text views, encodes the number as a QR bitmap and composes the card with
 * getMemberCardBitmap, keeping the result in the bitmap field. The download button checks write
 * permission first; if it is granted the card is saved at once, otherwise permission is requested
 * with code 10 and onRequestPermissionsResult resumes the save. downloadMemberCard relies on
 * initView having already built the bitmap and the progress dialog.
 */
package com.cyrotor.centalineclub.fragment;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.utils.AppUtil;
import com.cyrotor.reservation.ui.RoundProgressDialog;
import com.cyrotor.reservation.util.BitmapUtils;
import com.cyrotor.reservation.util.DisplayUtil;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.ZXingUtils;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

public class QRCodeFragment extends BaseFragment {
    private String memberCardUrl = "https://www.club.example/club_test/zh-HK/DataFeed/DownloadCard.aspx?memberno=00000008&bydownload=1&t=20171214012435&h=HASH_PLACEHOLDER&membername=testing%20testing";

    @BindView(R.id.iv_qrcode)
    ImageView ivQRCode;
    @BindView(R.id.tv_badge)
    TextView tvBadge;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_member_number)
    TextView tvMemberNumber;
    @BindView(R.id.iv_memberCard)
    ImageView ivMemberCard;
    @BindView(R.id.iv_memberCard_back)
    ImageView ivMemberCardBack;
    @BindView(R.id.bn_download)
    View bnDownload;
    @BindView(R.id.fl_member)
    FrameLayout flMember;
    @BindView(R.id.tv_member_card_name)
    TextView tvMemberCardName;
    @BindView(R.id.tv_member_card_code)
    TextView tvMemberCardCode;
    @BindView(R.id.iv_bar_code)
    ImageView ivBarCode;
    @BindView(R.id.tv_bar_code_visible)
    TextView tvBarCodeVisible;
    @BindView(R.id.iv_member_card_new)
    ImageView ivMemberCardNew;
    /**
     * Returned by bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Composed card image, set in initView; it is the only image downloadMemberCard saves.
     */
    private Bitmap bitmap;

    private RoundProgressDialog progressDialog;
    /**
     * Set from getContext() in initView; the drawing helpers and the save call read it.
     */
    private Context mContext;
    private String path;
    /**
     * On any message, loads the image file at path into ivMemberCard through the image loader's
     * file scheme.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), ivMemberCard);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qr_code, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        mContext = getContext();
        progressDialog = new RoundProgressDialog(mContext);
        String memberName = SharePreferenceHelper.defaultHelper(mContext).getMemberName();
        String memberNumber = SharePreferenceHelper.defaultHelper(mContext).getMemberNumber();
        // The golden flag selects the badge text, badge background and card template below; false
        // gives the silver variants.
        final boolean isMemberGolden = SharePreferenceHelper.defaultHelper(mContext).isMemberGolden();
        tvBadge.setText(isMemberGolden ? R.string.privileges_golden_card : R.string.privileges_silver_card);
        tvBadge.setBackgroundResource(isMemberGolden ? R.drawable.bg_button_round_golden : R.drawable.bg_button_round_silver);
        tvMemberName.setText(memberName);
        tvMemberNumber.setText(memberNumber);
        try {
            // An encoding failure is only logged, leaving ivQRCode without an image while the rest
            // of the screen is still filled.
            Bitmap qrCodeBitmap = AppUtil.encodeAsBitmap(String.valueOf(memberNumber));
            ivQRCode.setImageBitmap(qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        int imageResId = isMemberGolden ? R.drawable.member_card_g : R.drawable.member_card_s;

        //每3个数字加一个空格
        StringBuilder sbMemberCard = new StringBuilder();
        // A space follows every third character, including after a final full group: "00000008"
        // becomes "000 000 08", while "123456" becomes "123 456 " with a trailing space.
        for (int i = 0; i < memberNumber.length(); i++) {
            sbMemberCard.append(memberNumber.charAt(i));
            if ((i + 1) % 3 == 0) {
                sbMemberCard.append(" ");
            }
        }

        //生成会员卡带条形码的图片
        bitmap = getMemberCardBitmap(imageResId, memberName, memberNumber, sbMemberCard.toString());
        ivMemberCardNew.setImageBitmap(bitmap);
        // The permission check comes first; when it returns false the save is left to
        // onRequestPermissionsResult.
        bnDownload.setOnClickListener(v -> {
            if (!checkWriteExternalPermission(10)) return;
            downloadMemberCard();
        });
    }

    /**
     * 检查是否有写入SD卡权限
     */
    protected boolean checkWriteExternalPermission(int requestCode) {
        // Below API 23 permissions are granted at install time, so true is returned without
        // asking.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
            int res = getActivity().checkSelfPermission(permission);
            if (res != PackageManager.PERMISSION_GRANTED) {
                // 没有权限
                requestPermissions(new String[]{permission}, requestCode);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Draws the card template, a barcode of memberNumber, and the name and spaced number onto a
     * new ARGB_8888 bitmap of the template's decoded size. All positions are dp values converted
     * to pixels for the current screen, while the canvas keeps the template's pixel size.
     */
    private Bitmap getMemberCardBitmap(int imageResId, String memberName, String memberNumber, String sbMemberNumber) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The barcode is 387 x 70 dp and encodes the raw number without spaces; the spaced form is
        // only drawn as text.
        Bitmap barCodeBitmap = ZXingUtils.creatBarcode(mContext, memberNumber, DisplayUtil.dip2px(mContext, 387), DisplayUtil.dip2px(mContext, 70), false);

        Bitmap bitmap1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // dst equals src, so the template is copied 1:1 with no scaling.
        Rect dst = new Rect(0, 0, width, height);
        canvas.drawBitmap(bitmap, src, dst, paint);

        int leftX = DisplayUtil.dip2px(mContext, 230);
        int bottomY = DisplayUtil.dip2px(mContext, 718);

        // The barcode's top-left corner goes at (230, 718) dp, so its bottom edge lies at 788 dp.
        canvas.drawBitmap(barCodeBitmap, leftX, bottomY, paint);


        TextPaint memberInfoTextPaint = getMemberInfoTextPaint();
        TextPaint barCodeTextPaint = getBarCodeTextPaint();

        // drawText's y is the text baseline: name at 330 dp and spaced number 24 dp lower at 354
        // dp, both at x 25 dp; the third call places the number under the barcode at (342, 806)
        // dp, 18 dp below the barcode's 788 dp bottom.
        canvas.drawText(memberName, DisplayUtil.dip2px(mContext, 25), DisplayUtil.dip2px(mContext, 330), memberInfoTextPaint);
        canvas.drawText(sbMemberNumber, DisplayUtil.dip2px(mContext, 25), DisplayUtil.dip2px(mContext, 354), memberInfoTextPaint);
        canvas.drawText(sbMemberNumber, DisplayUtil.dip2px(mContext, 342), DisplayUtil.dip2px(mContext, 806), barCodeTextPaint);
        canvas.save();
        canvas.restore();
        return bitmap1;
    }

    /**
     * Bold black anti-aliased text 20 dp high, used for the name and number on the card face.
     */
    public TextPaint getMemberInfoTextPaint() {
        TextPaint textPaint = new TextPaint(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DisplayUtil.dip2px(mContext, 20));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(Color.parseColor("#000000"));
        return textPaint;
    }

    /**
     * Regular-weight 18 dp counterpart, used for the number under the barcode.
     */
    public TextPaint getBarCodeTextPaint() {
        TextPaint textPaint = new TextPaint(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DisplayUtil.dip2px(mContext, 18));
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setColor(Color.parseColor("#000000"));
        return textPaint;
    }

    /**
     * Builds a notification that opens the image at path in an image viewer when tapped, and
     * clears itself after the tap.
     */
    private void showResult(String path) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
//设置通知小ICON
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
//设置通知标题
        mBuilder.setContentTitle("下載");
//设置通知内容
        mBuilder.setContentText("成功");

//设置点击通知后自动删除通知
        mBuilder.setAutoCancel(true);
//设置只提醒一次，默认使用震动效果
        mBuilder.setOnlyAlertOnce(true);
        mBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);

//设置通知的优先级
        mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        File file = new File(path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() +".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // The read grant lets the receiving viewer open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("output", uri);

        // With request code 0 and FLAG_UPDATE_CURRENT, a later notification updates this same
        // PendingIntent's extras instead of creating a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(android.R.attr.id, mBuilder.build());
    }

    /**
     * 将一个View转换成Bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views so the fragment stops holding views of the destroyed hierarchy.
        unbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 10 from the download button triggers the save, and only if the first
        // permission was granted; a denial does nothing.
        if (requestCode == 10 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            downloadMemberCard();
    }

    /**
     * The save runs on the calling thread, so the dialog is shown and dismissed within this one
     * call, and a failed save shows no message.
     */
    private void downloadMemberCard() {
        progressDialog.show();
        boolean result = BitmapUtils.saveImageToGallery(mContext, bitmap);
        progressDialog.dismiss();
        if (result) {
            MUtil.getInstance().toastDialog(mContext, R.string.save_gallery_success);
        }
    }
}
