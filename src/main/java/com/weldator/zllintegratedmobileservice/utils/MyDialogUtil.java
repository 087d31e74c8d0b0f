/*
 * Builds and shows the app's pop-up dialogs as static helpers: loading indicators, message and
 * yes/no prompts, text entry, action menus, single- and multi-select lists, a department tree,
 * date pickers and an agreement prompt. Most helpers create a fresh Dialog with the same window
 * setup (custom animation, no title, transparent background, no closing on outside touch), inflate
 * a layout, wire its buttons and keep the dialog in a static field that the button handlers
 * dismiss. Results go back through small single-method listener interfaces declared alongside each
 * helper, each called only when non-null. Some state lives across calls: loadingDialog links
 * LoadingAlertDialog to DismissLoadingDialog, while the people list, select-all flag, tree data
 * and DAO are static and are reset or rebuilt on each show.
 */
package com.weldator.zllintegratedmobileservice.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.HandleChatMessageAdapter;
import com.weldator.zllintegratedmobileservice.adapter.HotlineHandleSelectAdapter;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.model.BeanZuZhiJieGou;
import com.weldator.zllintegratedmobileservice.secondview.aboutview.PermissionAgreementActivity;
import com.weldator.zllintegratedmobileservice.secondview.aboutview.PrivacyAgreementActivity;
import com.weldator.zllintegratedmobileservice.secondview.functionrecordview.adapter.FunctionRecordHandleSecondAdapter;
import com.weldator.zllintegratedmobileservice.secondview.functionrecordview.model.BeanFunctionHandleInfo;
import com.weldator.zllintegratedmobileservice.secondview.functionrecordview.model.MyFunctionSolveResultInfo;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseHandleInfo;
import com.weldator.zllintegratedmobileservice.widget.MyListView;
import com.weldator.zllintegratedmobileservice.widget.mydatepicker.CustomDatePicker;
import com.weldator.zllintegratedmobileservice.widget.threeexpand.Node;
import com.weldator.zllintegratedmobileservice.widget.threeexpand.OrgBean;
import com.weldator.zllintegratedmobileservice.widget.threeexpand.SimpleTreeListViewAdapter;
import com.weldator.zllintegratedmobileservice.widget.threeexpand.TreeListViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All fields and methods are static, so every dialog field is shared by all callers and each show
 * method overwrites the field it uses.
 */
public class MyDialogUtil {

    /**
     * Shows a short toast, first swapping the exact text 查询失败 for a different message; any other
     * text is shown unchanged. errorStr must be non-null because equals is called on it.
     */
    public static void ShowErrorToast(Context context, String errorStr) {
        if (errorStr.equals("查询失败")) {
            errorStr = "我们是有底线的";
        }
        Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds the most recent loading dialog so DismissLoadingDialog can close it; it stays null
     * until LoadingAlertDialog first runs.
     */
    private static Dialog loadingDialog;
    // loading框
    public static void LoadingAlertDialog(Context context, String content) {
        // Each call builds a new loading dialog and replaces the stored reference, so
        // DismissLoadingDialog reaches only the latest one.
        loadingDialog = new Dialog(context);
        // Window changes go through getWindow before setContentView; requestFeature in particular
        // has to come before content is added, or Android throws.
        loadingDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_CustomDialog;
        loadingDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        loadingDialog.setContentView(R.layout.loading_dialog_layout);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows
        // around the message.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Outside touches do not close it; it closes through DismissLoadingDialog or the back key.
        loadingDialog.setCanceledOnTouchOutside(false);
        TextView message = (TextView) loadingDialog.findViewById(R.id.message);
        message.setText(content);
        loadingDialog.show();
    }

    // Loading取消
    public static void DismissLoadingDialog() {
        // Does nothing when no loading dialog was ever created or the stored one is already
        // hidden; otherwise dismisses the stored dialog.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Latest dialog from ShowErrorMsgPostDialog, read by its OK handler to dismiss it.
     */
    private static Dialog ShowErrorMsgDialog;

    /**
     * One-button message dialog sharing its layout with ShowMsgPostDialog; OK only dismisses, with
     * no callback.
     */
    public static void ShowErrorMsgPostDialog(Context context, String content) {
        ShowErrorMsgDialog = new Dialog(context);
        ShowErrorMsgDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_CustomDialog;
        ShowErrorMsgDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ShowErrorMsgDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        ShowErrorMsgDialog.setContentView(R.layout.show_msg_dialog_layout);
        ShowErrorMsgDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ShowErrorMsgDialog.setCanceledOnTouchOutside(false);
        TextView message = (TextView) ShowErrorMsgDialog.findViewById(R.id.message);
        message.setText(content);
        Button dialog_ok = (Button) ShowErrorMsgDialog.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowErrorMsgDialog.dismiss();
            }
        });
        ShowErrorMsgDialog.show();
    }

    // msg 提示
    public interface OnClickYesListener {
        /**
         * Called on confirmation by ShowMsgPostDialog and by the yes button of
         * ShowPositiveAndNegativeDialog.
         */
        void onClickYes();
    }

    private static Dialog ShowMsgDialog;

    /**
     * Same message dialog as ShowErrorMsgPostDialog, but OK first runs listenerYes, when given,
     * and then dismisses.
     */
    public static void ShowMsgPostDialog(Context context, String content, final OnClickYesListener listenerYes) {
        ShowMsgDialog = new Dialog(context);
        ShowMsgDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_CustomDialog;
        ShowMsgDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ShowMsgDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        ShowMsgDialog.setContentView(R.layout.show_msg_dialog_layout);
        ShowMsgDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ShowMsgDialog.setCanceledOnTouchOutside(false);
        TextView message = (TextView) ShowMsgDialog.findViewById(R.id.message);
        message.setText(content);
        Button dialog_ok = (Button) ShowMsgDialog.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs while the dialog is still on screen; with a null listener the
                // button only closes it.
                if (listenerYes != null) {
                    listenerYes.onClickYes();
                }
                ShowMsgDialog.dismiss();
            }
        });
        ShowMsgDialog.show();
    }

    /**
     * Builds the loading-style dialog but neither shows it nor stores it in loadingDialog; the
     * caller owns the returned dialog and must show and dismiss it, because DismissLoadingDialog
     * does not reach it.
     */
    public static Dialog NewAlertDialog(Context context, String content) {
        Dialog alertDialog = new Dialog(context);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_CustomDialog;
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        alertDialog.setContentView(R.layout.loading_dialog_layout);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        alertDialog.setCanceledOnTouchOutside(false);
        TextView message = (TextView) alertDialog.findViewById(R.id.message);
        message.setText(content);
        return alertDialog;
    }

    /**
     * Calendar-only picker: on confirm it writes the chosen day as yyyy-MM-dd into textView when
     * that day is today or later; an earlier day leaves textView unchanged and shows a toast.
     */
    public static void ShowDateDialog(final Context context, final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.calendarview, null);
        builder.setView(view);
        final CalendarView calendarView = (CalendarView) view.findViewById(R.id.calendarview_datedialog);

        // 不显示周数
        calendarView.setShowWeekNumber(false);

        // On each day tap the calendar's date is reset to the value ToolUtil.stringToLong gives
        // for the tapped day's year-month-day text, so the value read on confirm comes from a
        // day-only string, like the today value it is compared with.
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                try {
                    // CalendarView months are zero-based, hence month + 1: the first month arrives
                    // as 0 and becomes "1". Month and day are not zero-padded, so the third day of
                    // the first month is built as the year followed by "-1-3".
                    calendarView.setDate(ToolUtil.stringToLong(String.valueOf(year) + "-" + String.valueOf((month + 1)) + "-" + String.valueOf(dayOfMonth), "yyyy-MM-dd"));
                } catch (ParseException e) {
                    // A parse failure is only printed, and the calendar keeps the date the widget
                    // itself set.
                    e.printStackTrace();
                }
            }
        });

        // The shared calendar layout also contains a time picker; it is hidden so only a day is
        // chosen.
        TimePicker timePicker_datedialog = (TimePicker) view.findViewById(R.id.timePicker_datedialog);
        timePicker_datedialog.setIs24HourView(false);
        timePicker_datedialog.setVisibility(View.GONE);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Milliseconds since the epoch for the day currently set on the calendar.
                Long date = calendarView.getDate();

                // Today's day is formatted and parsed back with the yyyy-MM-dd pattern through
                // DateTimeUtil, then turned into milliseconds by ToolUtil for the comparison
                // below.
                Date jtDate = DateTimeUtil.stringToDate(DateTimeUtil.GetDataYYYYMMDDTime(), "yyyy-MM-dd");
                Long jtLong = ToolUtil.dateToLong(jtDate);

                // Equal values pass, so today itself is accepted. The AlertDialog closes on its
                // positive button either way, so after a rejected day the picker has to be opened
                // again.
                if (jtLong <= date) {
                    // Formats with the device's default locale and time zone.
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                    String time = f.format(date);
                    textView.setText(time);
                } else {
                    Toast.makeText(context, "请选择大于或等于当天的日期！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Dialog timeDialog = builder.create();
        timeDialog.show();
    }


    /**
     * Latest yes/no dialog; both of its button handlers dismiss whatever this field holds.
     */
    private static Dialog positiveAndNegativeDialog;

    // 公用，是否选项
    public interface OnClickNoListener {
        /**
         * Called when the user declines in ShowPositiveAndNegativeDialog.
         */
        void onClickNo();
    }

    /**
     * Two-button prompt; each button runs its listener, when non-null, before dismissing, so
     * passing null makes that button only close the dialog.
     */
    public static void ShowPositiveAndNegativeDialog(Context context, String content, final OnClickYesListener listenerYes, final OnClickNoListener listenerNo) {
        positiveAndNegativeDialog = new Dialog(context);
        positiveAndNegativeDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_CustomDialog;
        positiveAndNegativeDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        positiveAndNegativeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        positiveAndNegativeDialog.setContentView(R.layout.positive_negative_dialog_layout);
        positiveAndNegativeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        positiveAndNegativeDialog.setCanceledOnTouchOutside(false);
        TextView message = (TextView) positiveAndNegativeDialog.findViewById(R.id.message);
        message.setText(content);
        Button dialog_no = (Button) positiveAndNegativeDialog.findViewById(R.id.dialog_no);
        dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerNo != null) {
                    listenerNo.onClickNo();
                }
                positiveAndNegativeDialog.dismiss();
            }
        });
        Button dialog_ok = (Button) positiveAndNegativeDialog.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerYes != null) {
                    listenerYes.onClickYes();
                }
                positiveAndNegativeDialog.dismiss();
            }
        });
        positiveAndNegativeDialog.show();
    }

    // 获取数据库
    private static DAO dao;

    // 输入框弹窗
    private static Dialog editTextDialog;

    /**
     * Receives confirmed text: the trimmed input from either ShowEditTextDialog, or the
     * comma-joined user ids from ShowSelectHandlePeopleDialog.
     */
    public interface OnClickQueDingListener {
        void onClickQueDing(String content);
    }

    /**
     * Called on cancel by ShowEditTextDialog and ShowSelectHandlePeopleDialog, before the dialog
     * is dismissed.
     */
    public interface OnClickCleanListener {
        void onClickClean();
    }

    /**
     * Text-entry dialog that also lists earlier handling records above the input; here mainContent
     * is only the hint, not prefilled text, and OK returns the trimmed input, which may be empty.
     */
    public static void ShowEditTextDialog(Context context, String title, String mainContent, ArrayList<HotlineCaseHandleInfo> allHandleInfo, final OnClickQueDingListener onClickQueDing, final OnClickCleanListener onClickClean) {
        editTextDialog = new Dialog(context);
        editTextDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_CustomDialog;
        editTextDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        editTextDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        editTextDialog.setContentView(R.layout.edittext_dialog_layout);
        editTextDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        editTextDialog.setCanceledOnTouchOutside(false);
        // 标题
        TextView titleT = (TextView) editTextDialog.findViewById(R.id.title);
        // title must be non-null; an empty title leaves the layout's own title text in place.
        if (title.length() > 0) {
            titleT.setText(title);
        }
        ListView list_chat = (ListView) editTextDialog.findViewById(R.id.list_chat);
        // allHandleInfo becomes the list's items; how each record is drawn is up to
        // HandleChatMessageAdapter.
        HandleChatMessageAdapter handleChatMessageAdapter = new HandleChatMessageAdapter(context);
        // 存储
        handleChatMessageAdapter.setItems(allHandleInfo);
        // 设置数据
        list_chat.setAdapter(handleChatMessageAdapter);
        final EditText edit_content = (EditText) editTextDialog.findViewById(R.id.edit_content);
        // mainContent 作为提示文字
        edit_content.setHint(mainContent);

        // All three callbacks are empty, so this overload applies no length cap and does not
        // update any counter.
        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入前调用
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入中调用
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入后调用
            }
        });

        Button dialog_no = (Button) editTextDialog.findViewById(R.id.dialog_no);
        dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickClean != null) {
                    onClickClean.onClickClean();
                }
                editTextDialog.dismiss();
            }
        });
        Button dialog_ok = (Button) editTextDialog.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickQueDing != null) {
                    // Input is trimmed before it is passed on, so leading and trailing spaces do
                    // not reach the listener.
                    onClickQueDing.onClickQueDing(edit_content.getText().toString().trim());
                }
                editTextDialog.dismiss();
            }
        });
        editTextDialog.show();
    }

    /**
     * Denominator shown in the character counter; the cap in the watcher uses the literal 500, so
     * changing this value alone changes only the displayed limit.
     */
    private static int MaxLime = 500;

    /**
     * Text-entry dialog with a live counter and a 500-character cap; hintStr becomes the hint, and
     * a non-empty mainContent is prefilled with the cursor at its end. No title is set here.
     */
    public static void ShowEditTextDialog(Context context, String hintStr, String mainContent, final OnClickQueDingListener onClickQueDing, final OnClickCleanListener onClickClean) {
        editTextDialog = new Dialog(context);
        editTextDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_CustomDialog;
        editTextDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        editTextDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        editTextDialog.setContentView(R.layout.edittext_dialog_layout);
        editTextDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        editTextDialog.setCanceledOnTouchOutside(false);

        final EditText edit_content = (EditText) editTextDialog.findViewById(R.id.edit_content);
        edit_content.setHint(hintStr);

        final TextView last_number = (TextView) editTextDialog.findViewById(R.id.last_number);
        // Starts at 0; the watcher updates it as soon as any text, prefilled or typed, is set.
        last_number.setText("0/" + MaxLime);

        // The watcher is attached before mainContent is set, so prefilled text is counted and
        // capped by the same rule as typed text.
        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入前调用
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入中调用
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入后调用
                String content = s.toString();
                // Example: pasting until the text is 520 characters long shows the toast, deletes
                // characters 500 through 519, and the counter ends at 500/500. Changing the
                // Editable inside afterTextChanged makes Android call this watcher again with the
                // 500-character text, which only refreshes the counter.
                if (content.length() > 500) {
                    Toast.makeText(context, "已超出最大字数限制", Toast.LENGTH_SHORT).show();
                    // delete acts on the Editable the EditText holds, so the extra characters are
                    // removed from the field itself, not just from the local string.
                    Editable s_new = s.delete(500, content.length());
                    content = s_new.toString();
                }
                // Current length over MaxLime, for example 37/500.
                last_number.setText(content.length() + "/" + MaxLime);
            }
        });
        if (mainContent != null && mainContent.length() > 0) {
            edit_content.setText(mainContent);
            // Puts the cursor after the prefilled text so typing appends to it.
            edit_content.setSelection(edit_content.getText().length());
        }

        Button dialog_no = (Button) editTextDialog.findViewById(R.id.dialog_no);
        dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickClean != null) {
                    onClickClean.onClickClean();
                }
                editTextDialog.dismiss();
            }
        });
        Button dialog_ok = (Button) editTextDialog.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickQueDing != null) {
                    onClickQueDing.onClickQueDing(edit_content.getText().toString().trim());
                }
                editTextDialog.dismiss();
            }
        });
        editTextDialog.show();
    }

    /**
     * Latest edit/delete/exit menu, dismissed by each of its three buttons.
     */
    private static Dialog editAndDeleteAndCleanDialog;

    public interface OnClickEditListener {
        void onClickEdit();
    }

    public interface OnClickDeleteListener {
        void onClickDelete();
    }

    /**
     * Three-action menu: edit and delete dismiss the menu first and then call their listener; exit
     * only dismisses.
     */
    public static void ShowEditAndDeleteAndCleanDialog(Context context, final OnClickEditListener listenerEdit, final OnClickDeleteListener listenerDelete) {
        editAndDeleteAndCleanDialog = new Dialog(context);
        editAndDeleteAndCleanDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_CustomDialog;
        editAndDeleteAndCleanDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        editAndDeleteAndCleanDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        editAndDeleteAndCleanDialog.setContentView(R.layout.edit_delete_exit_dialog_layout);
        editAndDeleteAndCleanDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        editAndDeleteAndCleanDialog.setCanceledOnTouchOutside(false);
        Button dialog_edit = (Button) editAndDeleteAndCleanDialog.findViewById(R.id.dialog_edit);
        dialog_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because dismiss comes first, a listener that opens another dialog does so after
                // this menu has begun closing.
                editAndDeleteAndCleanDialog.dismiss();
                if (listenerEdit != null) {
                    listenerEdit.onClickEdit();
                }
            }
        });
        Button dialog_delete = (Button) editAndDeleteAndCleanDialog.findViewById(R.id.dialog_delete);
        dialog_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editAndDeleteAndCleanDialog.dismiss();
                if (listenerDelete != null) {
                    listenerDelete.onClickDelete();
                }
            }
        });
        Button dialog_exit = (Button) editAndDeleteAndCleanDialog.findViewById(R.id.dialog_exit);
        dialog_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editAndDeleteAndCleanDialog.dismiss();
            }
        });
        editAndDeleteAndCleanDialog.show();
    }


    /**
     * Latest reply/feedback/delete menu, dismissed by each of its buttons.
     */
    private static Dialog huiFuAndZhuanFaAndDeleteDialog;

    public interface OnClickEmailHuiFuListener {
        void onClickEmailHuiFu();
    }

    public interface OnClickEmailFanKuiListener {
        void onClickEmailFanKui();
    }

    public interface OnClickEmailDeleteListener {
        void onClickEmailDelete();
    }

    /**
     * Action menu with reply, feedback, delete and exit. type 1 hides reply and feedback, leaving
     * delete and exit; any other value shows all four. The feedback button calls listenerZhuanFa.
     */
    public static void ShowHuiFuAndZhuanFaAndDeleteDialog(Context context, int type, final OnClickEmailHuiFuListener listenerHuiFu, final OnClickEmailFanKuiListener listenerZhuanFa, final OnClickEmailDeleteListener listenerDelete) {
        huiFuAndZhuanFaAndDeleteDialog = new Dialog(context);
        huiFuAndZhuanFaAndDeleteDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_CustomDialog;
        huiFuAndZhuanFaAndDeleteDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        huiFuAndZhuanFaAndDeleteDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        huiFuAndZhuanFaAndDeleteDialog.setContentView(R.layout.fankui_huifu_delete_dialog_layout);
        huiFuAndZhuanFaAndDeleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        huiFuAndZhuanFaAndDeleteDialog.setCanceledOnTouchOutside(false);

        Button dialog_huifu = (Button) huiFuAndZhuanFaAndDeleteDialog.findViewById(R.id.dialog_huifu);
        dialog_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the edit/delete menu, the menu is dismissed before the listener runs.
                huiFuAndZhuanFaAndDeleteDialog.dismiss();
                if (listenerHuiFu != null) {
                    listenerHuiFu.onClickEmailHuiFu();
                }
            }
        });
        Button dialog_fankui = (Button) huiFuAndZhuanFaAndDeleteDialog.findViewById(R.id.dialog_fankui);
        dialog_fankui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                huiFuAndZhuanFaAndDeleteDialog.dismiss();
                if (listenerZhuanFa != null) {
                    listenerZhuanFa.onClickEmailFanKui();
                }
            }
        });

        // Only the exact value 1 hides the two buttons; GONE views take no taps even though their
        // listeners stay attached.
        if (type == 1) {
            dialog_huifu.setVisibility(View.GONE);
            dialog_fankui.setVisibility(View.GONE);
        }


        Button dialog_delete = (Button) huiFuAndZhuanFaAndDeleteDialog.findViewById(R.id.dialog_delete);
        dialog_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                huiFuAndZhuanFaAndDeleteDialog.dismiss();
                if (listenerDelete != null) {
                    listenerDelete.onClickEmailDelete();
                }
            }
        });
        Button dialog_exit = (Button) huiFuAndZhuanFaAndDeleteDialog.findViewById(R.id.dialog_exit);
        dialog_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                huiFuAndZhuanFaAndDeleteDialog.dismiss();
            }
        });
        huiFuAndZhuanFaAndDeleteDialog.show();
    }

    // 选择转件人（多选）
    private static Dialog showSelectHandlePeopleDialog;
    /**
     * Backing list for the multi-select dialog; it holds the caller's own HotlineCaseHandleInfo
     * objects, so selection flags changed here are visible to the caller.
     */
    private static ArrayList<HotlineCaseHandleInfo> handleInfoList = new ArrayList<>();
    /**
     * Kept as a field so the select-all handler, created before the adapter, can refresh it.
     */
    private static HotlineHandleSelectAdapter hhsa;
    /**
     * Set by the select-all header and reset to false on each show.
     */
    private static boolean isSelectAll = false;

    /**
     * Multi-select dialog over handleInfoArray: rows toggle one by one, a header toggles all of
     * them, and OK returns the selected operate user ids joined by commas.
     */
    public static void ShowSelectHandlePeopleDialog(Context context, ArrayList<HotlineCaseHandleInfo> handleInfoArray, OnClickQueDingListener onClickQueDing, OnClickCleanListener onClickClean) {
        // The static list and flag are reset on every call so rows and select-all state from a
        // previous dialog do not carry over.
        handleInfoList.clear();
        isSelectAll = false;
        for (int i = 0; i < handleInfoArray.size(); i++) {
            HotlineCaseHandleInfo hchi = handleInfoArray.get(i);
            // Clears the flag on each of the caller's objects before display, so the dialog opens
            // with nothing selected.
            hchi.setIsSelect(false);
            handleInfoList.add(hchi);
        }
        showSelectHandlePeopleDialog = new Dialog(context);
        showSelectHandlePeopleDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_CustomDialog;
        showSelectHandlePeopleDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        showSelectHandlePeopleDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        showSelectHandlePeopleDialog.setContentView(R.layout.select_people_dialog_layout);
        showSelectHandlePeopleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        showSelectHandlePeopleDialog.setCanceledOnTouchOutside(false);

        LinearLayout linear_select_all = (LinearLayout) showSelectHandlePeopleDialog.findViewById(R.id.linear_select_all);
        final ImageView iv_select_all = (ImageView) showSelectHandlePeopleDialog.findViewById(R.id.iv_select_all);
        // Flips isSelectAll, swaps the header icon to match and writes the new value to every row.
        // Example: with three rows and one tapped on, the first header tap selects all three and
        // the next clears all three.
        linear_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectAll) {
                    isSelectAll = false;
                    iv_select_all.setBackgroundResource(R.drawable.icon_check);
                } else {
                    isSelectAll = true;
                    iv_select_all.setBackgroundResource(R.drawable.icon_check_select);
                }
                for (int n = 0; n < handleInfoList.size(); n++) {
                    HotlineCaseHandleInfo hchiA = handleInfoList.get(n);
                    hchiA.setIsSelect(isSelectAll);
                }
                // hhsa is assigned further down, but this handler only runs on a tap after show,
                // by which time it is set.
                hhsa.notifyDataSetChanged();
            }
        });

        ListView listView = (ListView) showSelectHandlePeopleDialog.findViewById(R.id.listView);
        hhsa = new HotlineHandleSelectAdapter(context);
        hhsa.setItems(handleInfoList);
        listView.setAdapter(hhsa);
        // A row tap inverts that row's flag and redraws; position indexes handleInfoList directly,
        // which is the adapter's item list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HotlineCaseHandleInfo hchiSelect = handleInfoList.get(position);
                if (hchiSelect.isSelect()) {
                    hchiSelect.setIsSelect(false);
                } else {
                    hchiSelect.setIsSelect(true);
                }
                hhsa.notifyDataSetChanged();
            }
        });
        Button dialog_ok = (Button) showSelectHandlePeopleDialog.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickQueDing != null) {
                    // Selected ids are joined in list order with no leading or trailing comma; for
                    // example rows with ids 7 and 9 selected give "7,9". With nothing selected the
                    // listener receives an empty string.
                    String returnUserIds = "";
                    for (int h = 0; h < handleInfoList.size(); h++) {
                        HotlineCaseHandleInfo hchiS = handleInfoList.get(h);
                        if (hchiS.isSelect()) {
                            if (returnUserIds.length() == 0) {
                                returnUserIds = hchiS.getOperateUserID();
                            } else {
                                returnUserIds += "," + hchiS.getOperateUserID();
                            }
                        }
                    }
                    onClickQueDing.onClickQueDing(returnUserIds);
                }
                showSelectHandlePeopleDialog.dismiss();
            }
        });
        Button dialog_no = (Button) showSelectHandlePeopleDialog.findViewById(R.id.dialog_no);
        dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickClean != null) {
                    onClickClean.onClickClean();
                }
                showSelectHandlePeopleDialog.dismiss();
            }
        });
        showSelectHandlePeopleDialog.show();
    }

    // 选择一个item列表
    private static Dialog showListViewDialog;

    /**
     * Reports the index of the tapped row in ShowListViewDialog's list.
     */
    public interface OnClickItemListener {
        void onClickItem(int position);
    }

    /**
     * Adapter that shows each string in one TextView per row, reusing row views through a ViewHold
     * stored as the view's tag.
     */
    static class MyListViewAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<String> list;

        public MyListViewAdapter(Context context, ArrayList<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so ListView asks for no rows.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold = null;
            // A row view is inflated only when none is recycled; its TextView is cached in the tag
            // so later binds skip findViewById.
            if (convertView == null) {
                hold = new ViewHold();
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_default_string_layout, null);
                hold.textView = (TextView) convertView.findViewById(R.id.select_people_type);
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            hold.textView.setText(list.get(position));
            return convertView;
        }

        class ViewHold {
            TextView textView;
        }
    }

    /**
     * Single-choice list dialog: tapping a row reports its index and closes; the close button
     * dismisses without a callback.
     */
    public static void ShowListViewDialog(Context context, ArrayList<String> content, final OnClickItemListener listenrItem) {
        showListViewDialog = new Dialog(context);
        showListViewDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_CustomDialog;
        showListViewDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        showListViewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        showListViewDialog.setContentView(R.layout.listview_dialog_layout);
        showListViewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        showListViewDialog.setCanceledOnTouchOutside(false);
        ListView listView = (ListView) showListViewDialog.findViewById(R.id.dialog_list);
        // The adapter keeps a reference to the caller's list rather than its own copy.
        MyListViewAdapter myListViewAdapter = new MyListViewAdapter(context, content);
        listView.setAdapter(myListViewAdapter);
        myListViewAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before the dialog is dismissed.
                if (listenrItem != null) {
                    listenrItem.onClickItem(position);
                }
                showListViewDialog.dismiss();
            }
        });
        Button dialog_close = (Button) showListViewDialog.findViewById(R.id.dialog_close);
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListViewDialog.dismiss();
            }
        });
        showListViewDialog.show();
    }

    // 选择组织结构Dialog
    private static List<OrgBean> mDatas2;
    /**
     * Adapter for the department tree, rebuilt on every ShowSelectDeptDialog call.
     */
    private static SimpleTreeListViewAdapter<OrgBean> mAdapter2;
    private static Dialog showSelectDeptDialog;

    /**
     * Receives the tapped leaf Node of the department tree.
     */
    public interface OnClickDeptIdListener {
        void onClickDeptIdItem(Node model);
    }

    /**
     * Department picker: loads the organisation tree from the local database into mDatas2, shows
     * it as an expandable list and returns a tapped leaf whose org id is non-empty.
     */
    public static void ShowSelectDeptDialog(Context context, final OnClickDeptIdListener clickItem) {
        showSelectDeptDialog = new Dialog(context);
        showSelectDeptDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_CustomDialog;
        showSelectDeptDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        showSelectDeptDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        showSelectDeptDialog.setContentView(R.layout.select_dept_dialog_layout);
        showSelectDeptDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        showSelectDeptDialog.setCanceledOnTouchOutside(false);

        // dao has to be set before initDatas, which reads it for every level of the tree.
        dao = new DAO(context);
        ListView mTree = (ListView) showSelectDeptDialog.findViewById(R.id.listView);
        // Rebuilds mDatas2 from scratch; it must finish before the adapter is created from that
        // list.
        initDatas();
        try {
            // Any exception from building the adapter is only printed.
            mAdapter2 = new SimpleTreeListViewAdapter<OrgBean>(context, mTree, mDatas2, 1);
            mTree.setAdapter(mAdapter2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdapter2.setOnTreeNodeClickLitener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                // Only leaf nodes are handled here; taps on other nodes do nothing in this handler
                // and keep the dialog open.
                if (node.isLeaf()) {
                    // getOrgId must be non-null; a leaf with an empty org id closes the dialog
                    // without calling the listener.
                    if (node.getOrgId().length() > 0) {
                        if (clickItem != null) {
                            clickItem.onClickDeptIdItem(node);
                        }
                    }
                    showSelectDeptDialog.dismiss();
                }
            }
        });
        showSelectDeptDialog.show();
    }

    /**
     * Fills mDatas2 depth-first: each top-level department (parent "0" in the database) followed
     * by all its descendants. Each entry's first number is its 1-based position in mDatas2, and
     * its second is the parent's number, 0 for top level.
     */
    private static void initDatas() {
        mDatas2 = new ArrayList<OrgBean>();
        // 首先查询出第一个FuId为0的
        ArrayList<BeanZuZhiJieGou> oneItemJieGou = dao.selectZuZhiJiGouForDeptFuIdItems("0");
        for (int i = 0; i < oneItemJieGou.size(); i++) {
            BeanZuZhiJieGou oneJieGou = oneItemJieGou.get(i);

            // Numbers come from the list size at the moment of adding. Example: a first root gets
            // 1; if its child gets 2 and that child's own child gets 3, the next root gets 4.
            int oneFuId = mDatas2.size() + 1;
            // 存储
            mDatas2.add(new OrgBean(oneFuId, 0, oneJieGou.getDeptName(), oneJieGou.getDeptID()));

            // 如果存在下一级，获取下一级数据，id为int类型，从一开始递增
            if (!oneJieGou.getNodes().equals("[]")) {
                // 递归方式查找
                initNextDatas(oneJieGou, oneFuId);
            }
        }
    }

    // fuId为上一级的数据
    private static void initNextDatas(BeanZuZhiJieGou jieGou, int fuId) {
        // Queries the children of jieGou by its dept id, adds each with fuId as the parent number,
        // and recurses into every child whose nodes text is not exactly "[]", so recursion depth
        // matches tree depth.
        ArrayList<BeanZuZhiJieGou> nextItemJieGou = dao.selectZuZhiJiGouForDeptFuIdItems(jieGou.getDeptID());

        for (int i = 0; i < nextItemJieGou.size(); i++) {
            BeanZuZhiJieGou nextJieGou = nextItemJieGou.get(i);
            // Taken before the add, so it equals the number this child occupies once appended, and
            // it is passed down as the parent number for its own children.
            int dataSize = mDatas2.size() + 1;
            // 存储
            mDatas2.add(new OrgBean(dataSize, fuId, nextJieGou.getDeptName(), nextJieGou.getDeptID()));

            // getNodes must be non-null; children are queried only when it is not the literal
            // "[]".
            if (!nextJieGou.getNodes().equals("[]")) {
                // 存在下一级，继续递归
                initNextDatas(nextJieGou, dataSize);
            }
        }
    }

    // 功能反馈详情，处理情况列表
    private static Dialog showHandleListDialog;

    /**
     * Shows the handling records of one feedback item in a list; the adapter receives both the
     * records and the item itself.
     */
    public static void ShowHandleListDialog(Context context, MyFunctionSolveResultInfo functionErrorInfo) {
        showHandleListDialog = new Dialog(context);
        showHandleListDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_CustomDialog;
        showHandleListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        showHandleListDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        showHandleListDialog.setContentView(R.layout.show_handle_list_dialog_layout);
        showHandleListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        showHandleListDialog.setCanceledOnTouchOutside(false);

        MyListView list_handle_info = (MyListView) showHandleListDialog.findViewById(R.id.list_handle_info);
        FunctionRecordHandleSecondAdapter frHandleAdapter = new FunctionRecordHandleSecondAdapter(context);
        list_handle_info.setAdapter(frHandleAdapter);

        // getHandleList must be non-null; an empty list leaves the adapter without items, so the
        // dialog shows an empty list.
        ArrayList<BeanFunctionHandleInfo> handleList = functionErrorInfo.getHandleList();
        if (handleList.size() > 0) {
            frHandleAdapter.setItems(handleList, functionErrorInfo);
            frHandleAdapter.notifyDataSetChanged();
        }

        // Tapping this area dismisses the dialog.
        RelativeLayout relative_close = (RelativeLayout) showHandleListDialog.findViewById(R.id.relative_close);
        relative_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialogUtil.showHandleListDialog.dismiss();
            }
        });
        showHandleListDialog.show();
    }

    // select 时间
    public interface OnClickSelectListener {
        /**
         * Receives the picked time as text; its form depends on which picker opened.
         */
        void onSelect(String time);
    }

    /**
     * 返回日期格式为yyyy-MM-dd
     */
    public static void ShowSelectDateDialog(Context content, String dateTime, final OnClickSelectListener onSelect) {
        // A 10-character dateTime, the yyyy-MM-dd length, is converted by
        // DateTimeUtil.YMDStringToYMDhs before reaching the picker; other lengths pass unchanged.
        // dateTime must be non-null.
        if (dateTime.length() == 10) {
            dateTime = DateTimeUtil.YMDStringToYMDhs(dateTime);
        }
        // 默认2010-01-01 00:00
        String beginTime = "2010-01-01 00:00";
        // The range ends at the current moment formatted as yyyy-MM-dd HH:mm, so the picker is
        // given no later dates; the begin bound is fixed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());  // 当前日期
        CustomDatePicker customDatePicker = new CustomDatePicker(content, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // 回调接口，获得选中的时间
                String[] timeStr = time.split(" ");
                // Only the text before the first space, the date part, is passed on; text with no
                // space is passed whole.
                if (onSelect != null) {
                    onSelect.onSelect(timeStr[0]);
                }
            }
        }, beginTime, now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        if (customDatePicker != null) {
            customDatePicker.show(dateTime);
        }
    }

    /**
     * 日期格式为yyyy-MM-dd HH:mm
     */
    public static void ShowSelectymdhmDialog(Context content, String dateTime, final OnClickSelectListener onSelect) {
        // 默认2010-01-01 00:00
        String beginTime = "2010-01-01 00:00";
        // Same range as ShowSelectDateDialog, but hours and minutes are shown, dateTime reaches
        // the picker without the 10-character conversion, and the picked text is passed on
        // unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());  // 当前日期
        CustomDatePicker customDatePicker = new CustomDatePicker(content, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // 回调接口，获得选中的时间
                if (onSelect != null) {
                    onSelect.onSelect(time);
                }
            }
        }, beginTime, now);
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        if (customDatePicker != null) {
            customDatePicker.show(dateTime);
        }
    }

    // 用户隐私权限协议展示
    private static Dialog permissionAgreementDialog;

    /**
     * Called when the user refuses the agreement, before the dialog closes.
     */
    public interface OnPermissionAgreementCleanListener {
        void onPermissionAgreementClean();
    }

    /**
     * Called when the user accepts the agreement, before the dialog closes.
     */
    public interface OnPermissionAgreementDetermineListener {
        void onPermissionAgreementDetermine();
    }


    /**
     * Agreement prompt whose text has two tappable ranges that open the privacy and permission
     * agreement screens; the two buttons report refusal or acceptance and then dismiss.
     */
    public static void ShowLookPermissionAgreementDialog(Context ctx, final OnPermissionAgreementCleanListener cleanListener, final OnPermissionAgreementDetermineListener determineListener) {
        permissionAgreementDialog = new Dialog(ctx);
        permissionAgreementDialog.getWindow().getAttributes().windowAnimations = R.style.Animation_CustomDialog;
        permissionAgreementDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        permissionAgreementDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        permissionAgreementDialog.setContentView(R.layout.permission_agreement_dialog_layout);
        permissionAgreementDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        permissionAgreementDialog.setCanceledOnTouchOutside(false);
        // 设置内容
        TextView tv_content = (TextView) permissionAgreementDialog.findViewById(R.id.tv_content);
        // Both spans use fixed character offsets into this string resource; if its text changes
        // the offsets must follow, and a text shorter than 58 characters makes setSpan throw.
        SpannableStringBuilder textSpanned = new SpannableStringBuilder(ctx.getResources().getString(R.string.dialog_permission_agreenment_str));
        // 需要高亮的位置45-51，隐私协议
        ClickableSpan clickableSpanYinSi = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // 设置点击事件
                // 隐私协议
                Intent intent = new Intent(ctx, PrivacyAgreementActivity.class);
                // Opens the screen from the dialog's context while the dialog stays open
                // underneath.
                ctx.startActivity(intent);
            }
        };
        // End offsets are exclusive, so this span covers characters 45 to 50, six in all.
        textSpanned.setSpan(clickableSpanYinSi, 45, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 需要高亮的位置52-58，权限协议
        ClickableSpan clickableSpanQuanXian = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // 权限协议
                Intent quanxianIntent = new Intent(ctx, PermissionAgreementActivity.class);
                ctx.startActivity(quanxianIntent);
            }
        };
        // Covers characters 52 to 57; character 51 between the two links stays plain.
        textSpanned.setSpan(clickableSpanQuanXian, 52, 58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
        // links would not respond.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(textSpanned);

        Button dialog_no = (Button) permissionAgreementDialog.findViewById(R.id.dialog_no);
        dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cleanListener != null) {
                    cleanListener.onPermissionAgreementClean();
                }
                permissionAgreementDialog.dismiss();
            }
        });
        // Acceptance runs determineListener first, then dismisses.
        Button dialog_ok = (Button) permissionAgreementDialog.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (determineListener != null) {
                    determineListener.onPermissionAgreementDetermine();
                }
                permissionAgreementDialog.dismiss();
            }
        });
        permissionAgreementDialog.show();
    }
}
