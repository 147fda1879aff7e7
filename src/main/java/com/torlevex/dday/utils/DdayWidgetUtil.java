/*
 * Builds and pushes the home-screen widget views for d-day entries. addWidget picks a layout from
 * the provider class name, reads the widget's row and then its linked d-day row from the database,
 * and fills the skin, texts, icon, text colours and per-size buttons before handing the
 * RemoteViews to AppWidgetManager. setWidgetUiCommon chooses what each text view shows from the
 * d-day type and the size stored in the widget row, and shows an empty placeholder when either row
 * is missing. Tap targets are broadcasts to WidgetReceiver whose request codes are the widget id
 * with a fixed suffix appended, so each widget and button keeps its own PendingIntent. getDdayInfo
 * and isAddDdayList find the next anniversary dated on or after today in Seoul time for the 4x2
 * layout, while the 4x3 layout binds its list to WidgetDdayService.
 */
package com.torlevex.dday.utils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.torlevex.dday.R;
import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.db.DdayTable;
import com.torlevex.dday.db.WidgetTable;
import com.torlevex.dday.receiver.WidgetReceiver;
import com.torlevex.dday.vo.AnniversaryVo;
import com.torlevex.dday.vo.DdayCountInitVo;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.dday.vo.WidgetVoItem;
import com.torlevex.dday.widget.WidgetDdayService;
import com.torlevex.lib_modules.utils.lib_dir_utils;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Holds only static helpers and no fields, so every call works from its arguments, the database
 * and the file system alone.
 */
public class DdayWidgetUtil {

    /**
     * 모든 위젯 갱신 요청
     */
    public static void updateWidget(Context context) {
        // One broadcast per provider, addressed to it and carrying the ids of its placed widgets,
        // since an implicit broadcast reaches no manifest receiver from Android 8 on.
        for (String provider : new String[]{"Widget1_1", "Widget2_1", "Widget2_2", "Widget3_2", "Widget4_2", "Widget4_3"}) {
            // Each pass builds a fresh intent, so the component and id extra of one provider never
            // carry into the next. A provider with no placed widgets still gets a broadcast, with
            // an empty id array.
            final Intent refreshIntent = new Intent();
            refreshIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // The class name is the fixed package prefix plus the short provider name, giving the
            // same full strings that addWidget and getWidgetRemoteView compare against.
            refreshIntent.setComponent(new ComponentName(context, "com.torlevex.dday.widget." + provider));
            // getAppWidgetIds is asked about the component just set on this intent, so the extra
            // lists only that provider's widgets.
            refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context).getAppWidgetIds(refreshIntent.getComponent()));
            context.sendBroadcast(refreshIntent);
        }
    }

    /**
     * Redraws one widget in one of three states. With no widget row it shows the empty placeholder
     * without a skin. With a widget row but no d-day row it applies the saved skin and then shows
     * the placeholder, which hides it. With both rows it shows the full view. providerName must be
     * a full provider class name, such as the one ending in widget.Widget4_2, because every
     * comparison below uses the full string.
     */
    public static void addWidget(Context context, AppWidgetManager appWidgetManager, String providerName, int appWidgetId) {

        // The layout is chosen before any data is read, so even the empty states render into the
        // layout of the right size. Any unknown name falls to the 4x3 layout.
        RemoteViews remoteViews = DdayWidgetUtil.getWidgetRemoteView(context, providerName);

        // For widget id 42 the finished query is SELECT * FROM followed by the widget table name
        // and WHERE widget_id='42'.
        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ");
        query.append(WidgetTable.TABLE_NAME);
        query.append(" WHERE widget_id='");
        query.append(appWidgetId);
        query.append("'");

        // A null result means no widget row matched, and it selects the placeholder-only path at
        // the end.
        WidgetVoItem widgetVoItem = DdayDbUtil.getWidgetInfo(context, query.toString());

        if (widgetVoItem != null) {

            // The widget row stores which d-day it shows. That id is looked up in the d-day table
            // in the same way.
            query = new StringBuilder();
            query.append("SELECT * FROM ");
            query.append(DdayTable.TABLE_NAME);
            query.append(" WHERE id='");
            query.append(widgetVoItem.getDdayId());
            query.append("'");

            // Null here means no d-day row has the stored id.
            DdayVo ddayVo = DdayDbUtil.getDdayInfo(context, query.toString());

            if (ddayVo != null) {

                // setWidgetUiCommon runs first and sets visibility and texts, then the icon and
                // the text colours. setWidgetUiImageCommon reads both widgetVoItem and ddayVo, and
                // setTextColor reads widgetVoItem, so both run only here, where both rows exist.
                setWidgetUiCommon(context, appWidgetId, providerName, remoteViews, widgetVoItem, ddayVo);
                setWidgetUiImageCommon(context, appWidgetId, remoteViews, widgetVoItem, ddayVo);
                setTextColor(context, remoteViews, widgetVoItem);

                // The 2x1 and 2x2 layouts get four tap targets. The 3x2, 4x2 and 4x3 layouts get
                // six. The 4x2 layout also shows the next anniversary, and the 4x3 layout binds
                // its list view. The 1x1 layout matches no branch and keeps only the root tap set
                // by setWidgetUiCommon.
                if ("com.torlevex.dday.widget.Widget2_1".equals(providerName)) {
                    setWidgetImageButton(context, appWidgetId, providerName, remoteViews);
                } else if ("com.torlevex.dday.widget.Widget2_2".equals(providerName)) {
                    setWidgetImageButton(context, appWidgetId, providerName, remoteViews);
                } else if ("com.torlevex.dday.widget.Widget3_2".equals(providerName)) {
                    setWidgetButton(context, appWidgetId, providerName, remoteViews);
                } else if ("com.torlevex.dday.widget.Widget4_2".equals(providerName)) {
                    setWidgetButton(context, appWidgetId, providerName, remoteViews);
                    // Runs the anniversary search in getDdayInfo, which can make up to 100 passes,
                    // on every redraw of a 4x2 widget.
                    setWidgetUi4_2(context, remoteViews, ddayVo);
                } else if ("com.torlevex.dday.widget.Widget4_3".equals(providerName)) {
                    setWidgetButton(context, appWidgetId, providerName, remoteViews);
                    // The list contents come from WidgetDdayService, not from ddayVo.
                    setWidgetUi4_3(context, remoteViews, appWidgetId);
                }

            } else {
                // Passing the widget row without a d-day still applies the saved skin before the
                // placeholder path hides iv_root.
                setWidgetUiCommon(context, appWidgetId, providerName, remoteViews, widgetVoItem, null);
            }

        } else {
            // With both rows missing, only the placeholder and its tap are set. No skin is
            // applied.
            setWidgetUiCommon(context, appWidgetId, providerName, remoteViews, null, null);
        }

        // A fresh manager is fetched for the push. updateAppWidget replaces the widget's whole
        // view with this RemoteViews, so this call must stay last, after every step above has been
        // recorded.
        AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(context);
        appWidgetManager2.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Maps a full provider class name to its layout. The 4x3 provider, null and any unlisted name
     * all yield the 4x3 layout. A new RemoteViews is built on each call, so callers never share
     * one.
     */
    public static RemoteViews getWidgetRemoteView(Context context, String providerName) {

        RemoteViews remoteViews = null;

        if ("com.torlevex.dday.widget.Widget1_1".equals(providerName)) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_item1_1);
        } else if ("com.torlevex.dday.widget.Widget2_1".equals(providerName)) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_item2_1);
        } else if ("com.torlevex.dday.widget.Widget2_2".equals(providerName)) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_item2_2);
        } else if ("com.torlevex.dday.widget.Widget3_2".equals(providerName)) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_item3_2);
        } else if ("com.torlevex.dday.widget.Widget4_2".equals(providerName)) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_item4_2);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_item4_3);
        }

        return remoteViews;
    }

    /**
     * Fills the background skin, the root or placeholder visibility, the tap target and the texts.
     * When ddayVo is non-null, widgetVoItem must be non-null too, because the text branches read
     * widgetVoItem.getSize(); addWidget keeps this rule. The text layout is chosen by the size
     * stored in the widget row, while the container visibility is chosen by providerName.
     */
    public static void setWidgetUiCommon(final Context context, int appWidgetId, String providerName,
                                         RemoteViews remoteViews, WidgetVoItem widgetVoItem, DdayVo ddayVo) {

        // 위젯 클릭이벤트 인텐트
        final Intent intent = new Intent(context, WidgetReceiver.class);
        // There are two separate intents. intent2 serves the placeholder tap and intent serves the
        // normal tap; only one of them is attached in a single call.
        final Intent intent2 = new Intent(context, WidgetReceiver.class);

        if (widgetVoItem != null) {

            // An isInternalSkin value of "0" means getSkinFilePath holds a drawable resource name.
            // Any other value treats it as a file path.
            if ("0".equals(widgetVoItem.getIsInternalSkin())) {

                // 기본 이미지
                int imageId = context.getResources().getIdentifier(widgetVoItem.getSkinFilePath(), "drawable", context.getPackageName());
                // iv_root holds the skin and is shown or hidden later by the d-day check, so the
                // skin is set even when the placeholder will cover it.
                remoteViews.setImageViewResource(R.id.iv_root, imageId);

            } else {

                // 이미지 파일 있으면
                final File iconFile = new File(widgetVoItem.getSkinFilePath());
                // If an external skin's file is gone, the default skin for the widget's stored
                // size is used instead. The chain compares full provider class names and sends
                // anything unmatched to the 4x3 image.
                if (iconFile.exists()) {

                    // decodeFile returns null for a file it cannot decode. The bitmap goes to the
                    // widget at its full stored size, with no scaling.
                    remoteViews.setImageViewBitmap(R.id.iv_root, BitmapFactory.decodeFile(iconFile.getAbsolutePath()));

                } else {

                    // 이미지 파일 없으면
                    if ("com.torlevex.dday.widget.Widget1_1".equals(widgetVoItem.getSize())) {
                        // Default skins are chosen by the stored size, not by providerName.
                        remoteViews.setImageViewResource(R.id.iv_root, R.drawable.wg002_1x1);
                    } else if ("com.torlevex.dday.widget.Widget2_1".equals(widgetVoItem.getSize())) {
                        remoteViews.setImageViewResource(R.id.iv_root, R.drawable.wg002_2x1);
                    } else if ("com.torlevex.dday.widget.Widget2_2".equals(widgetVoItem.getSize())) {
                        remoteViews.setImageViewResource(R.id.iv_root, R.drawable.wg002_2x2);
                    } else if ("com.torlevex.dday.widget.Widget3_2".equals(widgetVoItem.getSize())) {
                        remoteViews.setImageViewResource(R.id.iv_root, R.drawable.wg002_3x2);
                    } else if ("com.torlevex.dday.widget.Widget4_2".equals(widgetVoItem.getSize())) {
                        remoteViews.setImageViewResource(R.id.iv_root, R.drawable.wg002_4x2);
                    } else {
                        remoteViews.setImageViewResource(R.id.iv_root, R.drawable.wg002_4x3);
                    }
                }
            }
        }

        // Without a d-day row, the skin and the content container are hidden and the placeholder
        // is shown. Tapping the placeholder sends "com.widget.click.no.db" to WidgetReceiver with
        // the widget id.
        if (ddayVo == null) {
            // 비어있음

            remoteViews.setViewVisibility(R.id.iv_root, View.GONE);

            // Only the 1x1 and 2x1 layouts use ll_root as their content container. The larger
            // layouts use ll_root_over_2x2.
            if ("com.torlevex.dday.widget.Widget1_1".equals(providerName) || "com.torlevex.dday.widget.Widget2_1".equals(providerName)) {
                remoteViews.setViewVisibility(R.id.ll_root, View.GONE);
            } else {
                remoteViews.setViewVisibility(R.id.ll_root_over_2x2, View.GONE);
            }

            // The placeholder is visible only in this branch and the other branch hides it again,
            // so a widget whose d-day row exists again returns to the normal view on its next
            // redraw.
            remoteViews.setViewVisibility(R.id.ll_no_widget, View.VISIBLE);

            intent2.setAction("com.widget.click.no.db");
            intent2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            // The request code is the widget id with 101 appended as digits: widget 42 gives the
            // string "42101", which parses to 42101. Extras alone do not make two intents differ,
            // so a separate code per widget keeps one widget's PendingIntent from matching
            // another's and having its extras overwritten.
            String id2 = String.valueOf(appWidgetId) + String.valueOf(101);
            // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and replaces its extras
            // with this intent's extras.
            final PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, Integer.valueOf(id2), intent2, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.ll_no_widget, pendingIntent2);

        } else {
            // 디데이 정상 작동하는 위젯

            remoteViews.setViewVisibility(R.id.iv_root, View.VISIBLE);

            // Mirror of the empty branch: the skin and the right content container are shown and
            // the placeholder is hidden.
            if ("com.torlevex.dday.widget.Widget1_1".equals(providerName) || "com.torlevex.dday.widget.Widget2_1".equals(providerName)) {
                remoteViews.setViewVisibility(R.id.ll_root, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.ll_root_over_2x2, View.VISIBLE);
            }

            remoteViews.setViewVisibility(R.id.ll_no_widget, View.GONE);

            intent.setAction("com.wedget.click");
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            // Suffix 100 keeps this code apart from the placeholder's 101 and from the button
            // codes 102 to 107 of the same widget; widget 42 gets 42100.
            String id = String.valueOf(appWidgetId) + String.valueOf(100);
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.valueOf(id), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The tap target is ll_root for every size, including the sizes whose visible
            // container is ll_root_over_2x2.
            remoteViews.setOnClickPendingIntent(R.id.ll_root, pendingIntent);

            /** 디데이 타입에 따라 다르게 표시를 해야 한다. */

            if ("0".equals(ddayVo.getType())) {

                // Type "0" shows the title and the DdayCalUtils.getDay text at every size. The
                // 1x1, 2x1 and 2x2 layouts hide tvDay2. The three larger layouts also hide
                // tvDayLeft and tvDayRight and put DdayCalUtils.getAnniDay in tvDay2. A stored
                // size that matches none of the six names sets no text at all. Each branch sets
                // every view's visibility explicitly, so the result does not depend on the layout
                // defaults.
                if ("com.torlevex.dday.widget.Widget1_1".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.GONE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    // DdayCalUtils.getDay supplies the main day text for types "0", "3", "4", "5"
                    // and the fallback, and for type "2" through getPregnantDay.
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget2_1".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.GONE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget2_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.GONE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget3_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                    remoteViews.setTextViewText(R.id.tvDay2, DdayCalUtils.getAnniDay(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget4_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                    remoteViews.setTextViewText(R.id.tvDay2, DdayCalUtils.getAnniDay(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget4_3".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                    remoteViews.setTextViewText(R.id.tvDay2, DdayCalUtils.getAnniDay(context, ddayVo));
                }

            } else if ("1".equals(ddayVo.getType())) {

                // Type "1" gives the small sizes (1x1, 2x1 and 2x2) shortened texts. tvDay is
                // getBabyDay with the prefixes "생전 " and "생후 " removed. tvDay2 is the first word
                // after the first '/' of getBabyWeekMonth: "P / Q R" splits to "P " and " Q R",
                // trim gives "Q R", and the first word is "Q". That text must contain a '/', or
                // index 1 is out of range.
                if ("com.torlevex.dday.widget.Widget1_1".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayDetailMidUtil.getBabyDay(context, ddayVo.getDday()).replace("생전 ", "").replace("생후 ", ""));
                    // split takes a regex, so the slash is escaped here. The unescaped "/" used in
                    // the type "2" branch matches the same character, because '/' is not a regex
                    // metacharacter.
                    remoteViews.setTextViewText(R.id.tvDay2, DdayDetailMidUtil.getBabyWeekMonth(context, ddayVo.getDday()).split("\\/")[1].trim().split(" ")[0]);
                } else if ("com.torlevex.dday.widget.Widget2_1".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayDetailMidUtil.getBabyDay(context, ddayVo.getDday()).replace("생전 ", "").replace("생후 ", ""));
                    remoteViews.setTextViewText(R.id.tvDay2, DdayDetailMidUtil.getBabyWeekMonth(context, ddayVo.getDday()).split("\\/")[1].trim().split(" ")[0]);
                } else if ("com.torlevex.dday.widget.Widget2_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayDetailMidUtil.getBabyDay(context, ddayVo.getDday()).replace("생전 ", "").replace("생후 ", ""));
                    remoteViews.setTextViewText(R.id.tvDay2, DdayDetailMidUtil.getBabyWeekMonth(context, ddayVo.getDday()).split("\\/")[1].trim().split(" ")[0]);
                } else if ("com.torlevex.dday.widget.Widget3_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    // The larger sizes keep the prefixes and show the full getBabyWeekMonth text,
                    // with no splitting.
                    remoteViews.setTextViewText(R.id.tvDay, DdayDetailMidUtil.getBabyDay(context, ddayVo.getDday()));
                    remoteViews.setTextViewText(R.id.tvDay2, DdayDetailMidUtil.getBabyWeekMonth(context, ddayVo.getDday()));
                } else if ("com.torlevex.dday.widget.Widget4_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayDetailMidUtil.getBabyDay(context, ddayVo.getDday()));
                    remoteViews.setTextViewText(R.id.tvDay2, DdayDetailMidUtil.getBabyWeekMonth(context, ddayVo.getDday()));
                } else if ("com.torlevex.dday.widget.Widget4_3".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayDetailMidUtil.getBabyDay(context, ddayVo.getDday()));
                    remoteViews.setTextViewText(R.id.tvDay2, DdayDetailMidUtil.getBabyWeekMonth(context, ddayVo.getDday()));
                }

            } else if ("2".equals(ddayVo.getType())) {

                // Type "2" on small sizes: day2 keeps only the part of getPregnantDay before the
                // first '/', then drops "출산 ". month2 is replaced by "임신 " plus its middle segment
                // only when splitting on '/' gives exactly three parts. So "a/b/c" becomes "임신 b",
                // while "a/b" stays "a/b".
                if ("com.torlevex.dday.widget.Widget1_1".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    // getPregnantDay works from the already formatted getDay text, not from the
                    // raw stored date.
                    String day2 = DdayDetailMidUtil.getPregnantDay(context, DdayCalUtils.getDay(context, ddayVo));
                    String month2 = DdayDetailMidUtil.getPrenantMonth(ddayVo.getDday());
                    day2 = day2.split("/")[0];
                    if (month2.split("/").length == 3) {
                        month2 = "임신 " + month2.split("/")[1];
                    }
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    // Only the small sizes strip "출산 ". The large sizes show getPregnantDay's text
                    // whole.
                    remoteViews.setTextViewText(R.id.tvDay, day2.replace("출산 ", ""));
                    remoteViews.setTextViewText(R.id.tvDay2, month2);
                } else if ("com.torlevex.dday.widget.Widget2_1".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    String day2 = DdayDetailMidUtil.getPregnantDay(context, DdayCalUtils.getDay(context, ddayVo));
                    String month2 = DdayDetailMidUtil.getPrenantMonth(ddayVo.getDday());
                    day2 = day2.split("/")[0];
                    if (month2.split("/").length == 3) {
                        month2 = "임신 " + month2.split("/")[1];
                    }
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, day2.replace("출산 ", ""));
                    remoteViews.setTextViewText(R.id.tvDay2, month2);
                } else if ("com.torlevex.dday.widget.Widget2_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    String day2 = DdayDetailMidUtil.getPregnantDay(context, DdayCalUtils.getDay(context, ddayVo));
                    String month2 = DdayDetailMidUtil.getPrenantMonth(ddayVo.getDday());
                    day2 = day2.split("/")[0];
                    if (month2.split("/").length == 3) {
                        month2 = "임신 " + month2.split("/")[1];
                    }
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, day2.replace("출산 ", ""));
                    remoteViews.setTextViewText(R.id.tvDay2, month2);
                } else if ("com.torlevex.dday.widget.Widget3_2".equals(widgetVoItem.getSize())) {
                    // The larger sizes show both pregnancy texts unchanged, with no '/' splitting.
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    String day2 = DdayDetailMidUtil.getPregnantDay(context, DdayCalUtils.getDay(context, ddayVo));
                    String month2 = DdayDetailMidUtil.getPrenantMonth(ddayVo.getDday());
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, day2);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.GONE);
                    remoteViews.setTextViewText(R.id.tvDay2, month2);
                } else if ("com.torlevex.dday.widget.Widget4_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    String day2 = DdayDetailMidUtil.getPregnantDay(context, DdayCalUtils.getDay(context, ddayVo));
                    String month2 = DdayDetailMidUtil.getPrenantMonth(ddayVo.getDday());
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, day2);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.GONE);
                    remoteViews.setTextViewText(R.id.tvDay2, month2);
                } else if ("com.torlevex.dday.widget.Widget4_3".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    String day2 = DdayDetailMidUtil.getPregnantDay(context, DdayCalUtils.getDay(context, ddayVo));
                    String month2 = DdayDetailMidUtil.getPrenantMonth(ddayVo.getDday());
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, day2);
                    remoteViews.setTextViewText(R.id.tvDay2, month2);
                }

            } else if ("3".equals(ddayVo.getType())) {

                // Type "3" shows only the title and the day text on small sizes. The large sizes
                // also show tvDayLeft, filled from DdayDetailMidUtil.getNextBirth, and put
                // NotificationUtils.getNextDday in tvDay2, with tvDayRight hidden.
                if ("com.torlevex.dday.widget.Widget1_1".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.GONE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget2_1".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.GONE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget2_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.GONE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget3_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    // tvDayLeft is shown only by type "3". tvDayRight is shown only by types "4",
                    // "5" and the fallback.
                    remoteViews.setTextViewText(R.id.tvDayLeft, DdayDetailMidUtil.getNextBirth(context, ddayVo));
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                    remoteViews.setTextViewText(R.id.tvDay2, NotificationUtils.getNextDday(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget4_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDayLeft, DdayDetailMidUtil.getNextBirth(context, ddayVo));
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                    remoteViews.setTextViewText(R.id.tvDay2, NotificationUtils.getNextDday(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget4_3".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDayLeft, DdayDetailMidUtil.getNextBirth(context, ddayVo));
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                    remoteViews.setTextViewText(R.id.tvDay2, NotificationUtils.getNextDday(context, ddayVo));
                }

            } else if ("4".equals(ddayVo.getType())) {

                // Type "4" shows only the day text on small sizes. The large sizes add tvDayRight
                // as " / " followed by getWeddingDay's text. tvDay2 comes from getWeddingDayCount,
                // applied to the count that DdayCalUtils.getDayCount derives from the stored date.
                if ("com.torlevex.dday.widget.Widget1_1".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.GONE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget2_1".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.GONE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget2_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.GONE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget3_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                    remoteViews.setTextViewText(R.id.tvDayRight, " / " + DdayDetailMidUtil.getWeddingDay(context, ddayVo.getDday()));
                    remoteViews.setTextViewText(R.id.tvDay2, DdayDetailMidUtil.getWeddingDayCount(context, DdayCalUtils.getDayCount(ddayVo.getDday())));
                } else if ("com.torlevex.dday.widget.Widget4_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                    remoteViews.setTextViewText(R.id.tvDayRight, " / " + DdayDetailMidUtil.getWeddingDay(context, ddayVo.getDday()));
                    remoteViews.setTextViewText(R.id.tvDay2, DdayDetailMidUtil.getWeddingDayCount(context, DdayCalUtils.getDayCount(ddayVo.getDday())));
                } else if ("com.torlevex.dday.widget.Widget4_3".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                    remoteViews.setTextViewText(R.id.tvDayRight, " / " + DdayDetailMidUtil.getWeddingDay(context, ddayVo.getDday()));
                    remoteViews.setTextViewText(R.id.tvDay2, DdayDetailMidUtil.getWeddingDayCount(context, DdayCalUtils.getDayCount(ddayVo.getDday())));
                }
            } else if ("5".equals(ddayVo.getType())) {

                // Type "5" shows only the day text on small sizes. The large sizes put the cycle
                // in tvDayRight, so a menses cycle of 28 shows " / 28일 주기", and put
                // NotificationUtils.getNextDday in tvDay2.
                if ("com.torlevex.dday.widget.Widget1_1".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.GONE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget2_1".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.GONE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget2_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.GONE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget3_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                    remoteViews.setTextViewText(R.id.tvDayRight, " / " + ddayVo.getMensesCycle() + "일 주기");
                    remoteViews.setTextViewText(R.id.tvDay2, NotificationUtils.getNextDday(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget4_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                    remoteViews.setTextViewText(R.id.tvDayRight, " / " + ddayVo.getMensesCycle() + "일 주기");
                    remoteViews.setTextViewText(R.id.tvDay2, NotificationUtils.getNextDday(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget4_3".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                    remoteViews.setTextViewText(R.id.tvDayRight, " / " + ddayVo.getMensesCycle() + "일 주기");
                    remoteViews.setTextViewText(R.id.tvDay2, NotificationUtils.getNextDday(context, ddayVo));
                }

            } else {
                // Any other type, including null, renders exactly like type "5", showing the cycle
                // text and next d-day on the large sizes.
                if ("com.torlevex.dday.widget.Widget1_1".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.GONE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget2_1".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.GONE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget2_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.GONE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget3_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                    remoteViews.setTextViewText(R.id.tvDayRight, " / " + ddayVo.getMensesCycle() + "일 주기");
                    remoteViews.setTextViewText(R.id.tvDay2, NotificationUtils.getNextDday(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget4_2".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                    remoteViews.setTextViewText(R.id.tvDayRight, " / " + ddayVo.getMensesCycle() + "일 주기");
                    remoteViews.setTextViewText(R.id.tvDay2, NotificationUtils.getNextDday(context, ddayVo));
                } else if ("com.torlevex.dday.widget.Widget4_3".equals(widgetVoItem.getSize())) {
                    remoteViews.setViewVisibility(R.id.tvTitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDayLeft, View.GONE);
                    remoteViews.setViewVisibility(R.id.tvDayRight, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.tvDay2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tvTitle, ddayVo.getDdayName());
                    remoteViews.setTextViewText(R.id.tvDay, DdayCalUtils.getDay(context, ddayVo));
                    remoteViews.setTextViewText(R.id.tvDayRight, " / " + ddayVo.getMensesCycle() + "일 주기");
                    remoteViews.setTextViewText(R.id.tvDay2, NotificationUtils.getNextDday(context, ddayVo));
                }
            }
        }
    }

    /**
     * 폰트 텍스트 컬러 적용
     */
    public static void setTextColor(Context context, RemoteViews remoteViews, WidgetVoItem widgetVoItem) {

        // 폰트 색상 타입
        String tcType = widgetVoItem.getTcType();

        // A tcType of "2" or "3" picks that palette; anything else, null included, uses the type 1
        // palette. tvDayLeft and tvDayRight take tc_type1_2 in all three palettes, so they share
        // tvDay's colour only in the default palette. tvLeft and tvRight are filled with text only
        // by setWidgetUi4_2.
        if ("2".equals(tcType)) {
            remoteViews.setTextColor(R.id.tvTitle, context.getResources().getColor(R.color.tc_type2_1));
            remoteViews.setTextColor(R.id.tvDay, context.getResources().getColor(R.color.tc_type2_2));
            remoteViews.setTextColor(R.id.tvDayLeft, context.getResources().getColor(R.color.tc_type1_2));
            remoteViews.setTextColor(R.id.tvDayRight, context.getResources().getColor(R.color.tc_type1_2));
            remoteViews.setTextColor(R.id.tvDay2, context.getResources().getColor(R.color.tc_type2_3));
            remoteViews.setTextColor(R.id.tvLeft, context.getResources().getColor(R.color.tc_type2_4));
            remoteViews.setTextColor(R.id.tvRight, context.getResources().getColor(R.color.tc_type2_5));
        } else if ("3".equals(tcType)) {
            remoteViews.setTextColor(R.id.tvTitle, context.getResources().getColor(R.color.tc_type3_1));
            remoteViews.setTextColor(R.id.tvDay, context.getResources().getColor(R.color.tc_type3_2));
            remoteViews.setTextColor(R.id.tvDayLeft, context.getResources().getColor(R.color.tc_type1_2));
            remoteViews.setTextColor(R.id.tvDayRight, context.getResources().getColor(R.color.tc_type1_2));
            remoteViews.setTextColor(R.id.tvDay2, context.getResources().getColor(R.color.tc_type3_3));
            remoteViews.setTextColor(R.id.tvLeft, context.getResources().getColor(R.color.tc_type3_4));
            remoteViews.setTextColor(R.id.tvRight, context.getResources().getColor(R.color.tc_type3_5));
        } else {
            remoteViews.setTextColor(R.id.tvTitle, context.getResources().getColor(R.color.tc_type1_1));
            remoteViews.setTextColor(R.id.tvDay, context.getResources().getColor(R.color.tc_type1_2));
            remoteViews.setTextColor(R.id.tvDayLeft, context.getResources().getColor(R.color.tc_type1_2));
            remoteViews.setTextColor(R.id.tvDayRight, context.getResources().getColor(R.color.tc_type1_2));
            remoteViews.setTextColor(R.id.tvDay2, context.getResources().getColor(R.color.tc_type1_3));
            remoteViews.setTextColor(R.id.tvLeft, context.getResources().getColor(R.color.tc_type1_4));
            remoteViews.setTextColor(R.id.tvRight, context.getResources().getColor(R.color.tc_type1_5));
        }
    }

    /**
     * Sets the round icon in iv_icon from the image slot the widget row selects. "1" uses the
     * d-day's default drawable by name, "2" and "3" use image paths 1 and 2, and any other value,
     * null included, uses path 3. Each picture path is relative to
     * lib_dir_utils.getPicturesDirPath. A missing file falls back to the default drawable, and a
     * file that fails to decode falls back to icon_d_001. Both widgetVoItem and ddayVo must be
     * non-null.
     */
    public static void setWidgetUiImageCommon(final Context context, int appWidgetId,
                                              RemoteViews remoteViews, WidgetVoItem widgetVoItem, DdayVo ddayVo) {

        if ("1".equals(widgetVoItem.getImageCurrIndex())) {

            int imageId = context.getResources().getIdentifier(ddayVo.getImageDefId(), "drawable", context.getPackageName());
            remoteViews.setImageViewResource(R.id.iv_icon, imageId);

        } else if ("2".equals(widgetVoItem.getImageCurrIndex())) {

            // 이미지 파일 있으면
            final File iconFile = new File(lib_dir_utils.getPicturesDirPath(context) + "/" + ddayVo.getImagePath_1());

            // Existence is checked before decoding, so only a file that is present but cannot be
            // decoded reaches the icon_d_001 fallback.
            if (iconFile.exists()) {

                // getRoundedBitmap recycles the decoded bitmap, so only its rounded copy may be
                // used afterwards.
                Bitmap neededBitmap = getRoundedBitmap(BitmapFactory.decodeFile(iconFile.getAbsolutePath()));

                if (neededBitmap == null) {
                    // icon_d_001 is the fixed fallback for an undecodable file, whereas a missing
                    // file uses the d-day's own default drawable.
                    remoteViews.setImageViewResource(R.id.iv_icon, R.drawable.icon_d_001);
                } else {
                    remoteViews.setImageViewBitmap(R.id.iv_icon, neededBitmap);
                }

            } else {

                int imageId = context.getResources().getIdentifier(ddayVo.getImageDefId(), "drawable", context.getPackageName());
                remoteViews.setImageViewResource(R.id.iv_icon, imageId);

            }

        } else if ("3".equals(widgetVoItem.getImageCurrIndex())) {

            // 이미지 파일 있으면
            final File iconFile = new File(lib_dir_utils.getPicturesDirPath(context) + "/" + ddayVo.getImagePath_2());

            if (iconFile.exists()) {

                Bitmap neededBitmap = getRoundedBitmap(BitmapFactory.decodeFile(iconFile.getAbsolutePath()));

                if (neededBitmap == null) {
                    remoteViews.setImageViewResource(R.id.iv_icon, R.drawable.icon_d_001);
                } else {
                    remoteViews.setImageViewBitmap(R.id.iv_icon, neededBitmap);
                }

            } else {

                int imageId = context.getResources().getIdentifier(ddayVo.getImageDefId(), "drawable", context.getPackageName());
                remoteViews.setImageViewResource(R.id.iv_icon, imageId);
            }

        } else {

            // 이미지 파일 있으면
            final File iconFile = new File(lib_dir_utils.getPicturesDirPath(context) + "/" + ddayVo.getImagePath_3());

            if (iconFile.exists()) {

                Bitmap neededBitmap = getRoundedBitmap(BitmapFactory.decodeFile(iconFile.getAbsolutePath()));

                if (neededBitmap == null) {
                    remoteViews.setImageViewResource(R.id.iv_icon, R.drawable.icon_d_001);
                } else {
                    remoteViews.setImageViewBitmap(R.id.iv_icon, neededBitmap);
                }

            } else {

                int imageId = context.getResources().getIdentifier(ddayVo.getImageDefId(), "drawable", context.getPackageName());
                remoteViews.setImageViewResource(R.id.iv_icon, imageId);
            }
        }
    }

    /**
     * 특정 비트맵에서 둥근 아이콘으로 추출
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmapIcon) {

        // Null in gives null out, so callers can pass decodeFile's result straight in and test the
        // result once.
        if (bitmapIcon == null) {
            return null;
        }

        // The output has the source's width and height and an alpha channel, so the area outside
        // the oval can be transparent.
        Bitmap output = Bitmap.createBitmap(bitmapIcon.getWidth(), bitmapIcon.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = Color.GRAY;
        final Paint paint = new Paint();
        // The source and destination rectangles are the same full bounds, so drawBitmap copies the
        // pixels without scaling.
        final Rect rect = new Rect(0, 0, bitmapIcon.getWidth(), bitmapIcon.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // The canvas starts fully transparent, so the oval is the only opaque area.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The oval fills the whole rectangle, so a square source gives a circle and a 200x100
        // source gives an ellipse 200 wide and 100 tall.
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps source pixels only where the destination is opaque and scales them by its
        // alpha, so the gray itself never shows; only the oval's shape matters.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmapIcon, rect, rect, paint);
        // The input is recycled here, so a caller holding the same bitmap must not draw it again.
        bitmapIcon.recycle();
        return output;
    }

    /**
     * Gives the 2x1 and 2x2 layouts four tap targets: bt1 to bt3 on iv_icon_1 to iv_icon_3, and
     * bt4 on the main icon iv_icon. Every intent carries the widget id and the full provider name,
     * so the receiver can tell which widget and which layout was tapped.
     */
    public static void setWidgetImageButton(final Context context, int appWidgetId, String providerName, RemoteViews remoteViews) {

        final Intent intent1 = new Intent(context, WidgetReceiver.class);
        final Intent intent2 = new Intent(context, WidgetReceiver.class);
        final Intent intent3 = new Intent(context, WidgetReceiver.class);
        final Intent intent4 = new Intent(context, WidgetReceiver.class);

        // All the intents go to the same WidgetReceiver, so the action string is what tells the
        // taps apart.
        intent1.setAction("com.wedget.click.bt1");
        intent2.setAction("com.wedget.click.bt2");
        intent3.setAction("com.wedget.click.bt3");
        intent4.setAction("com.wedget.click.bt4");

        intent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent3.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent4.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        // The provider name travels under "extra_widget_provider_name" in its full class-name
        // form.
        intent1.putExtra("extra_widget_provider_name", providerName);
        intent2.putExtra("extra_widget_provider_name", providerName);
        intent3.putExtra("extra_widget_provider_name", providerName);
        intent4.putExtra("extra_widget_provider_name", providerName);


        // Codes 102 to 105 follow the root's 100 and the placeholder's 101, so widget 42 gets
        // 42102 to 42105. setWidgetButton uses the same four suffixes, but addWidget calls only
        // one of the two methods for a given provider.
        String id1 = String.valueOf(appWidgetId) + String.valueOf(102);
        String id2 = String.valueOf(appWidgetId) + String.valueOf(103);
        String id3 = String.valueOf(appWidgetId) + String.valueOf(104);
        String id4 = String.valueOf(appWidgetId) + String.valueOf(105);

        // Each request code differs, so the four PendingIntents never replace one another.
        // FLAG_UPDATE_CURRENT refreshes their extras when the same widget is redrawn.
        final PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, Integer.valueOf(id1), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        final PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, Integer.valueOf(id2), intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        final PendingIntent pendingIntent3 = PendingIntent.getBroadcast(context, Integer.valueOf(id3), intent3, PendingIntent.FLAG_UPDATE_CURRENT);
        final PendingIntent pendingIntent4 = PendingIntent.getBroadcast(context, Integer.valueOf(id4), intent4, PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.iv_icon_1, pendingIntent1);
        remoteViews.setOnClickPendingIntent(R.id.iv_icon_2, pendingIntent2);
        remoteViews.setOnClickPendingIntent(R.id.iv_icon_3, pendingIntent3);
        // The fourth target is the main icon iv_icon, whose image setWidgetUiImageCommon sets.
        remoteViews.setOnClickPendingIntent(R.id.iv_icon, pendingIntent4);
    }

    /**
     * Gives the 3x2, 4x2 and 4x3 layouts six tap targets: bt1 to bt5 on iv_icon_1 to iv_icon_5,
     * and bt6 on the llDday block. Each carries the widget id and the full provider name, like
     * setWidgetImageButton.
     */
    public static void setWidgetButton(final Context context, int appWidgetId, String providerName, RemoteViews remoteViews) {

        final Intent intent1 = new Intent(context, WidgetReceiver.class);
        final Intent intent2 = new Intent(context, WidgetReceiver.class);
        final Intent intent3 = new Intent(context, WidgetReceiver.class);
        final Intent intent4 = new Intent(context, WidgetReceiver.class);
        final Intent intent5 = new Intent(context, WidgetReceiver.class);
        final Intent intent6 = new Intent(context, WidgetReceiver.class);

        intent1.setAction("com.wedget.click.bt1");
        intent2.setAction("com.wedget.click.bt2");
        intent3.setAction("com.wedget.click.bt3");
        intent4.setAction("com.wedget.click.bt4");
        intent5.setAction("com.wedget.click.bt5");
        intent6.setAction("com.wedget.click.bt6");

        intent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent3.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent4.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent5.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent6.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        intent1.putExtra("extra_widget_provider_name", providerName);
        intent2.putExtra("extra_widget_provider_name", providerName);
        intent3.putExtra("extra_widget_provider_name", providerName);
        intent4.putExtra("extra_widget_provider_name", providerName);
        intent5.putExtra("extra_widget_provider_name", providerName);
        intent6.putExtra("extra_widget_provider_name", providerName);


        // Suffixes 102 to 107 give widget 7 the codes 7102 to 7107, all apart from its root code
        // 7100 and placeholder code 7101.
        String id1 = String.valueOf(appWidgetId) + String.valueOf(102);
        String id2 = String.valueOf(appWidgetId) + String.valueOf(103);
        String id3 = String.valueOf(appWidgetId) + String.valueOf(104);
        String id4 = String.valueOf(appWidgetId) + String.valueOf(105);
        String id5 = String.valueOf(appWidgetId) + String.valueOf(106);
        String id6 = String.valueOf(appWidgetId) + String.valueOf(107);

        final PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, Integer.valueOf(id1), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        final PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, Integer.valueOf(id2), intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        final PendingIntent pendingIntent3 = PendingIntent.getBroadcast(context, Integer.valueOf(id3), intent3, PendingIntent.FLAG_UPDATE_CURRENT);
        final PendingIntent pendingIntent4 = PendingIntent.getBroadcast(context, Integer.valueOf(id4), intent4, PendingIntent.FLAG_UPDATE_CURRENT);
        final PendingIntent pendingIntent5 = PendingIntent.getBroadcast(context, Integer.valueOf(id5), intent5, PendingIntent.FLAG_UPDATE_CURRENT);
        final PendingIntent pendingIntent6 = PendingIntent.getBroadcast(context, Integer.valueOf(id6), intent6, PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.iv_icon_1, pendingIntent1);
        remoteViews.setOnClickPendingIntent(R.id.iv_icon_2, pendingIntent2);
        remoteViews.setOnClickPendingIntent(R.id.iv_icon_3, pendingIntent3);
        remoteViews.setOnClickPendingIntent(R.id.iv_icon_4, pendingIntent4);
        remoteViews.setOnClickPendingIntent(R.id.iv_icon_5, pendingIntent5);
        // bt6 covers the llDday block rather than an icon.
        remoteViews.setOnClickPendingIntent(R.id.llDday, pendingIntent6);
    }

    /**
     * Fills the 4x2 side texts from getDdayInfo's result: tvLeft gets the anniversary label and
     * tvRight gets its date string, the same string isAddDdayList parses.
     */
    public static void setWidgetUi4_2(Context context, RemoteViews remoteViews, DdayVo ddayVo) {

        AnniversaryVo vo = getDdayInfo(context, ddayVo);

        remoteViews.setTextViewText(R.id.tvLeft, vo.getAnniversary());

        remoteViews.setTextViewText(R.id.tvRight, vo.getCalDay());
    }

    /**
     * Binds lv_dday_list to WidgetDdayService and passes the widget id and a random number as
     * extras.
     */
    public static void setWidgetUi4_3(Context context, RemoteViews remoteViews, int appWidgetId) {

        Intent adapter = new Intent(context, WidgetDdayService.class);

        adapter.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        // 랜덤으로 값을 집어넣고 더해준다.
        int f = (int) (Math.random() * 10000.0);

        // The random value is 0 to 9999, because Math.random is below 1.0 and the cast truncates.
        adapter.putExtra("RANDOM", f);

        // 위젯 아이디 + 랜덤값
        final String data = String.valueOf(appWidgetId + f);

        // The data URI is what makes the intent differ. Intent equality ignores extras but
        // compares data, so a changed URI makes the system treat this as a new adapter intent
        // instead of reusing the earlier one. Widget 42 with random 1234 gives the data "1276" and
        // the URI content:1276.
        adapter.setData(Uri.fromParts("content", data, null));

        remoteViews.setRemoteAdapter(R.id.lv_dday_list, adapter);
    }

    /**
     * 디데이 리스트 - 표시될 디데이 가져오기
     */
    public static AnniversaryVo getDdayInfo(final Context context, DdayVo ddayVo) {

        // 계산 횟수
        final DdayCountInitVo countInitVo = DdayListCalUtils.initCount(context, ddayVo);

        // countInitVo holds the running day count that each pass advances. anniversaryVo keeps the
        // last candidate built, which is returned if none of the passes is accepted.
        AnniversaryVo anniversaryVo = null;

        // Tries at most 100 candidates. Each pass reads the d-day's type, steps the day count with
        // the matching DdayListCalUtils rule, builds a candidate and returns it as soon as
        // isAddDdayList accepts it. The result is therefore the first candidate dated today or
        // later.
        for (int i = 0; i < 100; i++) {

            // The type is read again on every pass from the same ddayVo.
            String currType = DdayCalUtils.getCurrType(ddayVo);

            // 기본 종류

            if ("type_default_day_count".equals(currType)) {

                // The stepped count is stored back into countInitVo, so the next pass starts from
                // it and yields a later candidate.
                countInitVo.setDayCount(DdayListCalUtils.getDefaultDayCount(countInitVo.getDayCount()));

                anniversaryVo = DdayListCalUtils.getAnniVoDayCount(context, ddayVo, countInitVo);

                // Accepted means dated today or later in Seoul time.
                if (isAddDdayList(anniversaryVo)) {
                    return anniversaryVo;
                }

            } else if ("type_default_dday".equals(currType)) {

                // The plain d-day and pregnancy types build their candidate with getAnniVoDday.
                // The count-up types, birthday, wedding and baby, use getAnniVoDayCount.
                countInitVo.setDayCount(DdayListCalUtils.getDefaultDDay(countInitVo.getDayCount()));

                anniversaryVo = DdayListCalUtils.getAnniVoDday(context, ddayVo, countInitVo);

                if (isAddDdayList(anniversaryVo)) {
                    return anniversaryVo;
                }

            } else if ("type_default_lunar".equals(currType)) {

                // Lunar dates have their own step rule and their own builder.
                countInitVo.setDayCount(DdayListCalUtils.getDefaultLunar(countInitVo.getDayCount()));

                anniversaryVo = DdayListCalUtils.getAnniVoLunar(context, ddayVo, countInitVo);

                if (isAddDdayList(anniversaryVo)) {
                    return anniversaryVo;
                }


                // 아이 종류

            } else if ("type_birthday".equals(currType) || "type_birthday_LUNAR".equals(currType)) {

                // Solar and lunar birthdays share one step rule and the day-count builder.
                countInitVo.setDayCount(DdayListCalUtils.getBirthDayCount(countInitVo.getDayCount()));

                anniversaryVo = DdayListCalUtils.getAnniVoDayCount(context, ddayVo, countInitVo);

                if (isAddDdayList(anniversaryVo)) {
                    return anniversaryVo;
                }

            } else if ("type_wedding_day".equals(currType)) {

                countInitVo.setDayCount(DdayListCalUtils.getWeddingDayCount(countInitVo.getDayCount()));

                anniversaryVo = DdayListCalUtils.getAnniVoDayCount(context, ddayVo, countInitVo);

                if (isAddDdayList(anniversaryVo)) {
                    return anniversaryVo;
                }

            } else if ("type_baby".equals(currType)) {

                countInitVo.setDayCount(DdayListCalUtils.getBabyDayCount(countInitVo.getDayCount()));

                anniversaryVo = DdayListCalUtils.getAnniVoDayCount(context, ddayVo, countInitVo);

                if (isAddDdayList(anniversaryVo)) {
                    return anniversaryVo;
                }


                // 임신준비 종류

            } else if ("type_pregnant_woman".equals(currType)) {

                countInitVo.setDayCount(DdayListCalUtils.getPregnantWoman(countInitVo.getDayCount()));

                anniversaryVo = DdayListCalUtils.getAnniVoDday(context, ddayVo, countInitVo);

                if (isAddDdayList(anniversaryVo)) {
                    return anniversaryVo;
                }

            } else if ("type_menses".equals(currType)) {

                // The menses branch and the fallback branch do not step the count in this method;
                // they pass countInitVo to their builders unchanged.
                anniversaryVo = DdayListCalUtils.getAnniVoMenses(context, ddayVo, countInitVo);

                if (isAddDdayList(anniversaryVo)) {
                    return anniversaryVo;
                }

            } else {

                // Any type not named above uses getAnniVoChildAble.
                anniversaryVo = DdayListCalUtils.getAnniVoChildAble(context, ddayVo, countInitVo);

                if (isAddDdayList(anniversaryVo)) {
                    return anniversaryVo;
                }
            }
        }

        // Reached only when no candidate was accepted. The last candidate built is returned, and
        // it is dated before today.
        return anniversaryVo;
    }

    /**
     * 디데이 리스트에 추가 되는지 아닌지 판단
     *
     * @return true: 추가, false: 추가 안함
     */
    private static boolean isAddDdayList(AnniversaryVo anniversaryVo) {

        // Compares the candidate's date with today in Asia/Seoul, whatever the device's time zone,
        // and accepts today or any later day.
        final Calendar firstCal = Calendar.getInstance();

        // 한국 시간으로 설정
        firstCal.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

        final Calendar currCal = Calendar.getInstance();

        // 한국 시간으로 설정
        currCal.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

        // getCalDay is read as YYYY-MM-DD or YYYYMMDD. The dashes are dropped, then characters 0-3
        // are the year, 4-5 the month and 6-7 the day. A shorter string makes substring throw.
        String mDate = anniversaryVo.getCalDay().replace("-", "");
        int mYear = Integer.valueOf(mDate.substring(0, 4));
        int mMonth = Integer.valueOf(mDate.substring(4, 6));
        int mDay = Integer.valueOf(mDate.substring(6, 8));

        final int currYear = currCal.get(Calendar.YEAR);
        // Calendar months count from 0, so one is added here to compare with the 1-based month
        // parsed above, and one is subtracted again when firstCal is set.
        final int currMonth = currCal.get(Calendar.MONTH) + 1;
        final int currDate = currCal.get(Calendar.DAY_OF_MONTH);

        // set changes only the year, month and day. firstCal keeps the time of day from its
        // creation, a moment before currCal was created, so a candidate dated today would compare
        // as earlier.
        firstCal.set(mYear, mMonth - 1, mDay);

        // For that reason this same-day check runs before the millisecond test; without it, a
        // candidate dated today would be rejected.
        if ((mYear == currYear) && (mMonth == currMonth) && (mDay == currDate)) {
            return true;
        }

        // Any later calendar day is accepted and any earlier day returns false.
        if (firstCal.getTimeInMillis() > currCal.getTimeInMillis()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 위젯 이미지 저장폴더 경로 가져오기
     */
    public static String getSkinImageFolderPath(Context context) {

        // Returns the app-specific external directory widget_skin, and creates it along with any
        // missing parent directories before returning the absolute path.
        final File file = new File(context.getExternalFilesDir("widget_skin").getAbsolutePath());

        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath();
    }
}
