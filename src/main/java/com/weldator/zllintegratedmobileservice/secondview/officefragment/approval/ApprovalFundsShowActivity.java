/*
 * Shows the detail of one funds approval request and lets the current user approve it, reject it
 * or withdraw a recent decision of their own. Each network helper builds a GET URL, attaches the
 * stored token as a header and posts the cleaned response to the handler under its own message
 * code, so all view updates happen in handleMessage. The chain runs from the funds detail (code 1)
 * to RefreshMainView, which asks for the handling history (code 2) and, for open items, the
 * next-step choices (code 3). Those choices then load the candidate handlers for the chosen step
 * (code 4). The step list, the handler list and their parallel Boolean selection lists are shared
 * state that the click handlers and the submit path read by index. When no AnnInfo extra is
 * passed, a lookup by ID (code 21) supplies annInfo before the chain starts.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.approval;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.ApprovalStepInfoAdapter;
import com.weldator.zllintegratedmobileservice.adapter.ApprovalStepPeopleInfoAdapter;
import com.weldator.zllintegratedmobileservice.adapter.ApprovalYJListinfoAdapter;
import com.weldator.zllintegratedmobileservice.adapter.GridViewImageAdapter;
import com.weldator.zllintegratedmobileservice.adapter.MyFuJianAdapter;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.httpservice.JsonUitl;
import com.weldator.zllintegratedmobileservice.httpservice.NetCallback;
import com.weldator.zllintegratedmobileservice.httpservice.OkHttp3Utils;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalFundsInfo;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalListInfo;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalResultInfo;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalYJInfo;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalYJResultInfo;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;
import com.weldator.zllintegratedmobileservice.model.BeanNextStepInfo;
import com.weldator.zllintegratedmobileservice.model.BeanNextStepPeopleInfo;
import com.weldator.zllintegratedmobileservice.model.BeanNextStepResultInfo;
import com.weldator.zllintegratedmobileservice.model.BeanStepItemInfo;
import com.weldator.zllintegratedmobileservice.model.BeanStepListInfo;
import com.weldator.zllintegratedmobileservice.model.BeanUserApprovalResult;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;
import com.weldator.zllintegratedmobileservice.utils.MyDialogUtil;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.FileUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.LoadingFuJianUtil;
import com.weldator.zllintegratedmobileservice.widget.MyGridView;
import com.weldator.zllintegratedmobileservice.widget.MyListView;
import com.weldator.zllintegratedmobileservice.widget.picviewer.PicViewerActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经费审批详情
 */
public class ApprovalFundsShowActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView img_back;
	private TextView page_title;

	/**
	 * Filled only by RefreshMainView from the fetched funds detail; they stay empty until response
	 * code 1 arrives.
	 */
	private TextView text_af_title, text_af_time, text_af_people, text_as_xiangmu, text_af_yu_er, text_af_shenqingjin_er,
			text_af_shibaoyu_er, text_af_shenqingneirong;

	private MyGridView gv_tupian;
	private GridViewImageAdapter bdia;
	private MyListView list_fujian;
	private MyFuJianAdapter mfja;
	/**
	 * Non-image attachments, filled by RefreshMainView; the attachment list's tap handler reads
	 * entries back by row position.
	 */
	private ArrayList<BeanFuJianInfoMation> fjInfo = new ArrayList<BeanFuJianInfoMation>();
	/**
	 * Image attachments shown in the grid; the whole list is also passed to PicViewerActivity as
	 * "photoAll" together with the tapped position.
	 */
	private ArrayList<BeanFuJianInfoMation> imgInfo = new ArrayList<BeanFuJianInfoMation>();
	/**
	 * Full URLs of the image attachments, added in the same order as imgInfo.
	 */
	private ArrayList<String> imgItems = new ArrayList<String>();


	/**
	 * Visible only when the current step ID is 35 or 51; for those steps the rb_yes/rb_no choice
	 * in rg_group is sent as IsLeaderSP on submit.
	 */
	private LinearLayout linear_zhuyaolingdao;
	private RadioGroup rg_group;
	private RadioButton rb_yes, rb_no;

	private LinearLayout linear_step;

	private Spinner sp_approval_language;
	private EditText shenpi_yijian;
	private LinearLayout approval_nextstep, approval_nextpeople;
	private MyListView list_shenpi_step;
	private ApprovalStepInfoAdapter approvalStepInfoAdapter;
	/**
	 * Next-step options from the choice-list response; isStepSelect holds one flag per entry at
	 * the same index.
	 */
	private ArrayList<BeanStepItemInfo> stepArray = new ArrayList<BeanStepItemInfo>();
	/**
	 * At most one entry is true; the click handler rebuilds the whole list on every tap to keep it
	 * that way.
	 */
	private ArrayList<Boolean> isStepSelect = new ArrayList<Boolean>();

	private MyListView list_shenpi_steppeople;
	private ApprovalStepPeopleInfoAdapter approvalStepPeopleInfoAdapter;
	/**
	 * Candidate handlers for the selected step; isStepPeopleSelect is its parallel flag list, and
	 * the two are always cleared and refilled together.
	 */
	private ArrayList<BeanNextStepPeopleInfo> handlePeopleList = new ArrayList<BeanNextStepPeopleInfo>();
	private ArrayList<Boolean> isStepPeopleSelect = new ArrayList<Boolean>();

	private MyListView list_jieguo;
	private ApprovalYJListinfoAdapter approvalYJListinfoAdapter;
	/**
	 * Copy of the handling history, kept so RefreshMainWithdrawApprivoalView can search it for the
	 * current user's own recent entry.
	 */
	private ArrayList<BeanApprovalYJResultInfo> allApprovalYJResult = new ArrayList<BeanApprovalYJResultInfo>();

	private LinearLayout linear_approval_bt, linear_approval_language;
	private RelativeLayout relative_yes, relative_no, relative_withdraw;

	private Context ctx;
	private DAO dao;
	private BeanApprovalResultInfo annInfo;
	private ConfigEntity configEntity;

	private Dialog loadingDialog;
	private Dialog loadingNextDialog;
	private Dialog updateDialog;
	private Dialog withdrawDialog;

	private BeanApprovalFundsInfo selectApprovalFundsInfo;
	/**
	 * One-based index into stepArray of the last tapped step, with 0 meaning none;
	 * SendApprovalInfoToNet and the people click handler subtract 1 before indexing.
	 */
	private int septSelectPosition = 0;

	/**
	 * Record ID from the "AnnInfoId" extra, used only when no "AnnInfo" object was passed.
	 */
	private String fundsApprovalId;

	/**
	 * Saved approval phrases from the local database; spinner position p shows allLanguage entry p
	 * - 1 because position 0 holds the prompt.
	 */
	private ArrayList<BeanUserApprovalResult> allLanguage;

	/**
	 * The history row that may still be withdrawn; it stays null unless
	 * RefreshMainWithdrawApprivoalView finds a match, and the withdraw click does nothing while it
	 * is null.
	 */
	private BeanApprovalYJResultInfo handleYJResultInfo = null;

	/**
	 * Created on the activity's thread, so every network callback below hands its result here
	 * through a Message, and all view updates run in this method.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Funds detail: a status of 1 renders the detail and starts the follow-up requests;
			// any other status or a parse error closes the loading dialog.
			case 1:
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					String msgStr = jsonObject.getString("msg");
					int status = jsonObject.getInt("status");
					if (status == 1) {
						String resultStr = jsonObject.getString("Result");
						BeanApprovalFundsInfo approvalFundsInfo = (BeanApprovalFundsInfo) JsonUitl
								.stringToObject(resultStr,
										BeanApprovalFundsInfo.class);
						RefreshMainView(approvalFundsInfo);
					} else {
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
						Toast.makeText(ctx, msgStr, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					e.printStackTrace();
				}
				break;
				// Handling history: the old list is cleared first, so a repeated load replaces the
				// rows instead of appending to them.
				case 2:
					try {
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}

						if (allApprovalYJResult.size() > 0) {
							allApprovalYJResult.clear();
						}
						BeanApprovalYJInfo approvalYJInfo = (BeanApprovalYJInfo) JsonUitl
								.stringToObject(msg.obj.toString(),
										BeanApprovalYJInfo.class);
						if (Integer.parseInt(approvalYJInfo.getStatus()) == 1) {
							if (approvalYJInfo.getResult() != null) {
								ArrayList<BeanApprovalYJResultInfo> Result = approvalYJInfo
										.getResult();
								// The same rows go to the adapter and to allApprovalYJResult, and
								// only after that is the withdraw check run, because it reads
								// allApprovalYJResult.
								approvalYJListinfoAdapter.setItems(Result);
								approvalYJListinfoAdapter.notifyDataSetChanged();
								allApprovalYJResult.addAll(Result);

								RefreshMainWithdrawApprivoalView();
							}
						} else {
							Toast.makeText(ctx, approvalYJInfo.getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
						e.printStackTrace();
					}
					break;
				// Next-step choices: an empty result leaves the step and people sections as they
				// were.
				case 3:
					try {
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}

						BeanStepListInfo stepListInfo = (BeanStepListInfo) JsonUitl
								.stringToObject(msg.obj.toString(),
										BeanStepListInfo.class);
						if (Integer.parseInt(stepListInfo.getStatus()) == 1) {
							if (stepListInfo.getResult().size() > 0) {
								approval_nextstep.setVisibility(View.VISIBLE);
								if (stepArray.size() > 0) {
									stepArray.clear();
								}
								stepArray.addAll(stepListInfo.getResult());
								linear_step.setVisibility(View.VISIBLE);

								// The first step starts selected, and septSelectPosition becomes 1
								// to match it. For 3 steps the flags become [true, false, false].
								for (int i = 0; i < stepArray.size(); i++) {
									if (i == 0) {
										septSelectPosition = 1;
										isStepSelect.add(true);
									} else {
										isStepSelect.add(false);
									}
								}

								approvalStepInfoAdapter.setItems(stepArray,
										isStepSelect);
								approvalStepInfoAdapter.notifyDataSetChanged();

								// The first step's selectWay decides whether the people list
								// allows one pick ("false") or several. Its handlers are requested
								// at once, so the default step already has candidates.
								if (stepArray.size() > 0) {
									BeanStepItemInfo selectStepItem = stepArray
											.get(0);
									if (selectStepItem.getSelectWay().equals(
											"false")) {
										approvalStepPeopleInfoAdapter
												.setSelectWay(false);
									} else {
										approvalStepPeopleInfoAdapter
												.setSelectWay(true);
									}

									// 处理人
									GetApprovalPeopleList(
											selectStepItem.getStepID(),
											selectApprovalFundsInfo
													.getApplicationStfID(),
											configEntity.userId,
											selectApprovalFundsInfo
													.getApplicationDeptID());
								}
							}
						} else {
							Toast.makeText(ctx, stepListInfo.getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
						e.printStackTrace();
					}
					break;
				// Candidate handlers: both lists are emptied before the refill, so a step switch
				// never leaves stale people behind.
				case 4:
					try {
						if (loadingNextDialog != null) {
							loadingNextDialog.dismiss();
						}
						BeanNextStepInfo nextStepInfo = (BeanNextStepInfo) JsonUitl
								.stringToObject(msg.obj.toString(),
										BeanNextStepInfo.class);
						if (Integer.parseInt(nextStepInfo.getStatus()) == 1) {
							BeanNextStepResultInfo stepResult = nextStepInfo
									.getResult();
							handlePeopleList.clear();
							isStepPeopleSelect.clear();
							// A null handler list leaves both lists empty, which later makes
							// YanZhengNextPeople return false.
							if (stepResult.getHandlePeopleList() != null) {
								approval_nextpeople.setVisibility(View.VISIBLE);
								handlePeopleList.addAll(stepResult
										.getHandlePeopleList());
							}

							// Flags follow IsDefault, so only "1" preselects a person. For
							// IsDefault values "1", null and "0" the flags are [true, false,
							// false].
							for (int i = 0; i < handlePeopleList.size(); i++) {
								BeanNextStepPeopleInfo nextStepPeopleInfo = handlePeopleList
										.get(i);
								if (nextStepPeopleInfo.getIsDefault() != null) {
									if (nextStepPeopleInfo.getIsDefault()
											.equals("1")) {
										isStepPeopleSelect.add(true);
									} else {
										isStepPeopleSelect.add(false);
									}
								} else {
									isStepPeopleSelect.add(false);
								}
							}
							approvalStepPeopleInfoAdapter.setItems(
									handlePeopleList, isStepPeopleSelect);
							approvalStepPeopleInfoAdapter
									.notifyDataSetChanged();
						} else {
							Toast.makeText(ctx, nextStepInfo.getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						if (loadingNextDialog != null) {
							loadingNextDialog.dismiss();
						}
						e.printStackTrace();
					}
					break;
				// Submit result: status 1 shows a confirmation, and its yes button broadcasts
				// "RefreshFragment" and closes this screen. Any other status shows the server
				// message as an error.
				case 9:
					String reportInfoJson = (String) msg.obj;
					try {
						JSONObject reportResult = new JSONObject(reportInfoJson);
						int status = reportResult.getInt("status");
						String reportMsg = reportResult.getString("msg");
						if (status == 1) {
							MyDialogUtil.ShowMsgPostDialog(ctx, reportMsg,
									new MyDialogUtil.OnClickYesListener() {
										public void onClickYes() {
											Intent intent = new Intent(
													"RefreshFragment");
											sendBroadcast(intent);
											finish();
										}
									});
						} else
							MyDialogUtil.ShowErrorMsgPostDialog(ctx, reportMsg);

					} catch (JSONException e) {
						// The response could not be parsed, so the toast says the outcome is
						// unknown and asks the user to refresh.
						e.printStackTrace();
						Toast.makeText(ctx, "审批提交结果未知，请刷新后确认", Toast.LENGTH_SHORT).show();
					}

					// Runs after the success, failure and exception paths alike, so the submit
					// dialog always closes.
					if (updateDialog != null) {
						updateDialog.dismiss();
					}
					break;
				// Lookup by ID: the first returned item becomes annInfo, and that step ID decides
				// the leader section's visibility the same way onCreate does.
				case 21:
					try {
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						BeanApprovalListInfo approvalListInfo = (BeanApprovalListInfo) JsonUitl
								.stringToObject(jsonObject.toString(),
										BeanApprovalListInfo.class);
						int statusInt = Integer.parseInt(approvalListInfo.getStatus());
						if (statusInt == 1) {
							ArrayList<BeanApprovalResultInfo> allInfo = approvalListInfo.getResult();
							if (allInfo.size() > 0) {
								annInfo = allInfo.get(0);
								GetApprovalFundsInfo(annInfo.getRecordID());

								if (Integer.parseInt(annInfo.getStepID()) == 35 || Integer.parseInt(annInfo.getStepID()) == 51) {
									linear_zhuyaolingdao.setVisibility(View.VISIBLE);
								}else {
									linear_zhuyaolingdao.setVisibility(View.GONE);
								}
							}
						}else{
							Toast.makeText(ctx, approvalListInfo.getMsg(), Toast.LENGTH_SHORT).show();
						}

						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
					}catch(Exception e){
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
						e.printStackTrace();
					}
					break;
			// Shared failure path for every request: all four progress dialogs are closed, because
			// the code does not record which request failed.
			case 911:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				if (loadingNextDialog != null) {
					loadingNextDialog.dismiss();
				}
				if (updateDialog != null) {
					updateDialog.dismiss();
				}
				if (withdrawDialog != null) {
					withdrawDialog.dismiss();
				}

				Toast.makeText(ctx, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;

				// Withdraw result: it mirrors code 9 but shows a fixed success text that points
				// the user to the pending list.
				case 1111:
					String withdrawInfoJson = (String) msg.obj;
					try {
						JSONObject reportResult = new JSONObject(
								withdrawInfoJson);
						int status = reportResult.getInt("status");
						String reportMsg = reportResult.getString("msg");
						if (status == 1) {
							MyDialogUtil.ShowMsgPostDialog(ctx, "您已撤销成功，请在未审批中查看!",
									new MyDialogUtil.OnClickYesListener() {
										public void onClickYes() {
											Intent intent = new Intent(
													"RefreshFragment");
											sendBroadcast(intent);
											finish();
										}
									});
						} else
							MyDialogUtil.ShowErrorMsgPostDialog(ctx, reportMsg);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (withdrawDialog != null) {
						withdrawDialog.dismiss();
					}
					break;
			default:
				break;
			}
		}
	};

	/**
	 * Reads the config first, because every request needs configEntity.token and several need
	 * configEntity.userId. The dialogs are created before any request can show them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.approvalfundsshow_layout);

		configEntity = SharedPreferencesUtil.LoadConfig(ctx);

		dao = new DAO(ctx);

		loadingDialog = MyDialogUtil.NewAlertDialog(ctx, "加载审批信息...");
		loadingNextDialog = MyDialogUtil.NewAlertDialog(ctx, "加载信息...");
		updateDialog = MyDialogUtil.NewAlertDialog(ctx, "审批意见提交中...");
		withdrawDialog = MyDialogUtil.NewAlertDialog(ctx, "审批意见撤销中...");

		// Two ways in: a serialized "AnnInfo" lets the detail load at once, while only an
		// "AnnInfoId" needs the lookup request first.
		annInfo = (BeanApprovalResultInfo) getIntent().getSerializableExtra(
				"AnnInfo");
		fundsApprovalId = getIntent().getStringExtra("AnnInfoId");


		page_title = (TextView) findViewById(R.id.page_left_title);
		page_title.setVisibility(View.VISIBLE);
		page_title.setText("经费审批");
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);

		text_af_title = (TextView) findViewById(R.id.text_af_title);
		text_af_time = (TextView) findViewById(R.id.text_af_time);
		text_af_people = (TextView) findViewById(R.id.text_af_people);
		text_as_xiangmu = (TextView) findViewById(R.id.text_as_xiangmu);
		text_af_yu_er = (TextView) findViewById(R.id.text_af_yu_er);
		text_af_shenqingjin_er = (TextView) findViewById(R.id.text_af_shenqingjin_er);
		text_af_shibaoyu_er = (TextView) findViewById(R.id.text_af_shibaoyu_er);
		text_af_shenqingneirong = (TextView) findViewById(R.id.text_af_shenqingneirong);

		if (annInfo != null && !annInfo.getStepID().equals("35") && annInfo.getStepID().equals("51")) {
		}

		linear_zhuyaolingdao = (LinearLayout) findViewById(R.id.linear_zhuyaolingdao);
		rg_group = (RadioGroup) findViewById(R.id.rg_group);
		rb_yes = (RadioButton) findViewById(R.id.rb_yes);
		rb_no = (RadioButton) findViewById(R.id.rb_no);

		gv_tupian = (MyGridView) findViewById(R.id.gv_tupian);
		bdia = new GridViewImageAdapter(ctx);
		gv_tupian.setAdapter(bdia);
		gv_tupian.setOnItemClickListener(new MyGridItemClick());

		list_fujian = (MyListView) findViewById(R.id.list_fujian);
		mfja = new MyFuJianAdapter(ctx);
		mfja.setItems(fjInfo);
		list_fujian.setAdapter(mfja);
		list_fujian.setFocusable(false);
		list_fujian.setOnItemClickListener(new MyListItemClick());


		linear_step = (LinearLayout) findViewById(R.id.linear_step);

		linear_step.setVisibility(View.VISIBLE);

		list_shenpi_step = (MyListView) findViewById(R.id.list_shenpi_step);
		approvalStepInfoAdapter = new ApprovalStepInfoAdapter(ctx, false);
		list_shenpi_step.setAdapter(approvalStepInfoAdapter);
		list_shenpi_step.setOnItemClickListener(new MySeptInfoItemClick());

		list_shenpi_steppeople = (MyListView) findViewById(R.id.list_shenpi_steppeople);
		approvalStepPeopleInfoAdapter = new ApprovalStepPeopleInfoAdapter(ctx,
				true);
		list_shenpi_steppeople.setAdapter(approvalStepPeopleInfoAdapter);
		list_shenpi_steppeople.setOnItemClickListener(new MySeptPeopleInfoItemClick());

		sp_approval_language = (Spinner) findViewById(R.id.sp_approval_language);
		// The spinner always starts with a prompt entry, followed by the user's saved phrases
		// loaded from the local DAO by user ID.
		ArrayAdapter<String> approvalLanguageAdapter = new ArrayAdapter<String>(ctx, R.layout.mysp);
		approvalLanguageAdapter.clear();
		approvalLanguageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		allLanguage = dao.selectUserApprovalToUserIdItemList(configEntity.userId);
		approvalLanguageAdapter.add("--请选择常用审批语句--");
		for (int j = 0; j < allLanguage.size(); j++){
			approvalLanguageAdapter.add(allLanguage.get(j).getMsg());
		}
		sp_approval_language.setAdapter(approvalLanguageAdapter);
		sp_approval_language
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> arg0, View arg1,
											   int position, long arg3) {
						// Position 0 is the prompt and changes nothing. For example, position 2
						// copies allLanguage entry 1 into the opinion field and moves the cursor
						// to its end.
						if (position != 0) {
							String str = allLanguage.get(position - 1).getMsg();
							shenpi_yijian.setText(str);
							shenpi_yijian.setSelection(str.length());
						}
					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		approval_nextstep = (LinearLayout) findViewById(R.id.approval_nextstep);
		approval_nextpeople = (LinearLayout) findViewById(R.id.approval_nextpeople);
		shenpi_yijian = (EditText) findViewById(R.id.shenpi_yijian);
		shenpi_yijian.setSelection(shenpi_yijian.getText().toString().length());
		list_jieguo = (MyListView) findViewById(R.id.list_jieguo);
		approvalYJListinfoAdapter = new ApprovalYJListinfoAdapter(ctx);
		list_jieguo.setAdapter(approvalYJListinfoAdapter);

		linear_approval_bt = (LinearLayout) findViewById(R.id.linear_approval_bt);
		linear_approval_bt.setVisibility(View.VISIBLE);
		relative_yes = (RelativeLayout) findViewById(R.id.relative_yes);
		relative_yes.setOnClickListener(this);
		relative_no = (RelativeLayout) findViewById(R.id.relative_no);
		relative_no.setOnClickListener(this);
		relative_withdraw = (RelativeLayout) findViewById(R.id.relative_withdraw);
		relative_withdraw.setOnClickListener(this);


		// Funds loading starts here only when annInfo was passed; otherwise GetApprovalItemInfo
		// fills annInfo and the code 21 handler calls GetApprovalFundsInfo.
		if (annInfo != null) {
			GetApprovalFundsInfo(annInfo.getRecordID());


			// Integer.parseInt throws if the step ID is not numeric; step IDs 35 and 51 show the
			// leader choice.
			if (Integer.parseInt(annInfo.getStepID()) == 35 || Integer.parseInt(annInfo.getStepID()) == 51) {
				linear_zhuyaolingdao.setVisibility(View.VISIBLE);
			}else {
				linear_zhuyaolingdao.setVisibility(View.GONE);
			}

		}else{
			GetApprovalItemInfo(fundsApprovalId);
		}
	}

	/**
	 * Renders the funds detail, sorts the attachments, then requests the history and, for items
	 * not yet handled, the next-step choices. It stores approvalFundsInfo, because the step click
	 * handler later reads the applicant staff and department IDs from it.
	 */
	private void RefreshMainView(BeanApprovalFundsInfo approvalFundsInfo) {
		this.selectApprovalFundsInfo = approvalFundsInfo;

		text_af_title.setText(approvalFundsInfo.getApplicationName());
		text_af_time.setText(ToolUtil
				.getStringBufferTstr(approvalFundsInfo.getApplicationDate()));
		text_af_people.setText(approvalFundsInfo.getPeopleName());
		text_as_xiangmu.setText(approvalFundsInfo.getSubjectname());
		text_af_yu_er.setText(approvalFundsInfo.getKeYongMoney());

		text_af_shenqingjin_er.setText(approvalFundsInfo.getApplicationMoney());
		text_af_shibaoyu_er.setText(approvalFundsInfo.getBaoXiaoMoney());
		text_af_shenqingneirong.setText(approvalFundsInfo.getInfo());

		// The file URL field holds several names joined by "[*]", which ToolUtil.getSplitStr
		// splits. Each non-empty name is appended to the server's Upload path.
		String[] fileNames = ToolUtil.getSplitStr(
				approvalFundsInfo.getFileUrl(), "[*]");

		if (fileNames != null) {
			for (int i = 0; i < fileNames.length; i++) {
				String fileName = fileNames[i];
				if (fileName.length() > 0) {
					String filePath = "http://203.0.113.1:7003/Upload/" + fileNames[i];

					// A name whose ending matches R.array.fileEndingImage goes to the image grid.
					// For example, a list of one image and one document yields one entry in
					// imgInfo and one in fjInfo.
					if (FileUtil
							.checkEndsWithInStringArray(
									fileNames[i],
									ctx.getResources().getStringArray(
											R.array.fileEndingImage))) {
						imgItems.add(filePath);

						BeanFuJianInfoMation imgFuJian = new BeanFuJianInfoMation();
						imgFuJian.setFjName(fileName);
						imgFuJian.setFjPath(filePath);
						imgFuJian.setFjType("1");
						imgInfo.add(imgFuJian);
					} else {
						BeanFuJianInfoMation fujian = new BeanFuJianInfoMation();
						fujian.setFjName(fileName);
						fujian.setFjPath(filePath);
						fujian.setFjSize("");
						fujian.setFjType("1");
						fjInfo.add(fujian);
					}
				}
			}

			mfja.notifyDataSetChanged();

			bdia.setItems(imgInfo);
			bdia.notifyDataSetChanged();
		}

		// The history is requested whether or not this item is already handled, because the
		// withdraw check depends on it.
		GetApprovalListInfo();

		// IsHandle "true" means the user already acted on this item, so the step picker and the
		// approve/reject buttons are hidden and no choice list is requested.
		if (annInfo.getIsHandle().equals("true")) {
			linear_step.setVisibility(View.GONE);
			linear_approval_bt.setVisibility(View.GONE);
		} else {
			// For steps other than 49, 52 and 36 the choice list is always requested. For those
			// three steps it is requested only when the detail's IsLeaderSP is 1.
			if (!(Integer.parseInt(annInfo.getStepID()) == 49 || Integer.parseInt(annInfo.getStepID()) == 52 || Integer.parseInt(annInfo.getStepID()) == 36)) {
				GetApprovalChoiseList(annInfo.getWFID(), annInfo.getStepID(),
						annInfo.getStepIndex());
			}

			if (Integer.parseInt(annInfo.getStepID()) == 49 || Integer.parseInt(annInfo.getStepID()) == 52 || Integer.parseInt(annInfo.getStepID()) == 36) {
				if (Integer.parseInt(approvalFundsInfo.getIsLeaderSP()) == 1) {
					GetApprovalChoiseList(annInfo.getWFID(), annInfo.getStepID(),
							annInfo.getStepIndex());
				}
			}
		}
	}

	/**
	 * Shows the withdraw action for an item the current user already handled when their own
	 * history entry is recent. It needs annInfo and a filled allApprovalYJResult.
	 */
	private void RefreshMainWithdrawApprivoalView() {
		if (annInfo.getIsHandle().equals("true")) {
			if (allApprovalYJResult.size() > 0) {
				boolean handlApproval = false;
				for (int i = 0; i < allApprovalYJResult.size(); i++) {
					BeanApprovalYJResultInfo yjResultInfo = allApprovalYJResult
							.get(i);
					// Rows are matched by display name against configEntity.niCheng. When several
					// rows match within the window, the last one in list order is kept.
					if (yjResultInfo.getPeopleName().equals(configEntity.niCheng)) {
						try {
							long handleTime = ToolUtil
									.stringToLong(
											ToolUtil.getStringBufferyyyyMMddHHmmss(yjResultInfo
													.getHandleTime()),
											"yyyy-MM-dd HH:mm:ss");
							long nowTime = ToolUtil.stringToLong(
									DateTimeUtil.GetNewDataTimeYMDhms(),
									"yyyy-MM-dd HH:mm:ss");
							// The handle time must be earlier than now and the difference below
							// 180000 in the units ToolUtil.stringToLong returns; a time that fails
							// to parse just skips that row.
							if (nowTime > handleTime) {
								if (nowTime - handleTime < 180000) {
									handleYJResultInfo = yjResultInfo;
									handlApproval = true;
								}
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
				// Only this code makes the withdraw action visible; nothing here hides it again.
				if (handlApproval) {
					relative_withdraw.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Offers the actions from R.array.fujian_dialog_items1 for a tapped image; only the first
	 * action does anything, opening the picture viewer at that position.
	 */
	public  void showChickGridViewImage(final int position) {
		final String[] items = getResources().getStringArray(
				R.array.fujian_dialog_items1);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("提示");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					Intent intent = new Intent(ctx, PicViewerActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("photoAll", imgInfo);
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		});
		Dialog itemDialog = builder.create();
		itemDialog.show();
	}


	// 审批查询 ID
	private void GetApprovalItemInfo(String itemId){
		// Fetches one approval item by record ID for the current user (moduleType=4) and delivers
		// it as code 21, or as code 911 on failure.
		String userId = configEntity.userId;
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.1:7003"+
				"/api/GetApprovalDetail?userID={0}&ID={1}&moduleType=4", userId, itemId);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl, headersParams,
				bodyParams, new NetCallback() {
					@Override
					public void onFailure(int code, String msg) {
						Log.v("zpf", msg);
						Message message = new Message();
						message.what = 911;
						message.obj = msg;
						handler.sendMessage(message);
					}
					@Override
					public void onSuccess(int code, String content) {
						// The body arrives as a quoted JSON string. Doubly escaped quotes become
						// "&quot" and angle brackets become entities before the backslashes are
						// stripped, so those characters cannot break the JSON afterwards.
						String s = content.replaceAll("\\\\\\\\\\\"","&quot").
								replaceAll(">", "&gt;").
								replaceAll("<", "&lt;");
						// The first and last characters (the outer quotes) are dropped, escaped
						// \r\n pairs become real line breaks, and the remaining backslashes are
						// removed. For example, "{\"status\":1}" with outer quotes becomes
						// {"status":1}.
						String json = s.substring(1, s.length() - 1).replaceAll("\\\\+r\\\\+n", "\r\n").replaceAll("\\\\", "");
						Log.v("zpf", "selecAnnIteminfo:" + json);
						Message message = new Message();
						message.what = 21;
						message.obj = json;
						handler.sendMessage(message);
					}

					@Override
					public void loadImage(Bitmap bitmap) {

					}

				});
	}

	/**
	 * Shows the loading dialog and fetches the funds detail for the record ID, delivering code 1;
	 * the same unwrapping as the lookup request is applied.
	 */
	private void GetApprovalFundsInfo(String approvalId) {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		String loadingBuMenUserUrl = MessageFormat
				.format("http://203.0.113.1:7003"
						+ "/api/Money/GetMoneyDetail?ID={0}",
						approvalId);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl,
				headersParams, bodyParams, new NetCallback() {
					@Override
					public void onFailure(int code, String msg) {
						Log.v("zpf", msg);
						Message message = new Message();
						message.what = 911;
						message.obj = msg;
						handler.sendMessage(message);
					}

					@Override
					public void onSuccess(int code, String content) {
						String s = content.replaceAll("\\\\\\\\\\\"","&quot").
								replaceAll(">", "&gt;").
								replaceAll("<", "&lt;");
						String json = s.substring(1, s.length() - 1).replaceAll("\\\\+r\\\\+n", "\r\n").replaceAll("\\\\", "");
						Log.v("zpf", "selecAnninfo:" + json);
						Message message = new Message();
						message.what = 1;
						message.obj = json;
						handler.sendMessage(message);
					}

					@Override
					public void loadImage(Bitmap bitmap) {
					}
				});
	}

	/**
	 * Fetches the handling history for annInfo's record and workflow IDs, delivering code 2. It
	 * needs annInfo to be set, which RefreshMainView guarantees.
	 */
	public void GetApprovalListInfo() {
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.1:7003"
						+ "/api/Approval/GetApprovalHandle?recordID={0}&wfID={1}",
				annInfo.getRecordID(), annInfo.getWFID());
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl,
				headersParams, bodyParams, new NetCallback() {
					@Override
					public void onFailure(int code, String msg) {
						Log.v("zpf", msg);
						Message message = new Message();
						message.what = 911;
						message.obj = msg;
						handler.sendMessage(message);
					}

					@Override
					public void onSuccess(int code, String content) {
						// Lighter unwrapping: only the outer quotes and all backslashes are
						// removed, with no entity replacement.
						String json = content.substring(1,
								content.length() - 1).replaceAll("\\\\", "");
						Log.v("zpf", "approvalListinfo:" + json);
						Message message = new Message();
						message.what = 2;
						message.obj = json;
						handler.sendMessage(message);
					}

					@Override
					public void loadImage(Bitmap bitmap) {
					}
				});
	}

	/**
	 * Fetches the possible next steps for the workflow, step and step index, delivering code 3; no
	 * dialog is shown for this request.
	 */
	public void GetApprovalChoiseList(String wfId, String stepId,
			String stepIndex) {
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		String loadingBuMenUserUrl = MessageFormat
				.format("http://203.0.113.1:7003"
						+ "/api/Approval/GetWF_ChoiseList?wfid={0}&stepID={1}&StepIndex={2}",
						wfId,
						stepId,
						stepIndex);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl,
				headersParams, bodyParams, new NetCallback() {
					@Override
					public void onFailure(int code, String msg) {
						Log.v("zpf", msg);
						Message message = new Message();
						message.what = 911;
						message.obj = msg;
						handler.sendMessage(message);
					}

					@Override
					public void onSuccess(int code, String content) {
						String json = content.substring(1,
								content.length() - 1).replaceAll("\\\\", "");
						Log.v("zpf", "approvalChoiseListinfo:" + json);
						Message message = new Message();
						message.what = 3;
						message.obj = json;
						handler.sendMessage(message);

					}

					@Override
					public void loadImage(Bitmap bitmap) {
					}
				});
	}

	/**
	 * Shows the secondary dialog, which the code 4 handler or the failure path closes, and fetches
	 * the candidate handlers for a step, delivering code 4.
	 */
	public void GetApprovalPeopleList(String stepId,
			String ApplyPeopleID, String currentPeopleID, String applyDeptID) {
		loadingNextDialog.show();
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		String loadingBuMenUserUrl = MessageFormat
				.format("http://203.0.113.1:7003"
						+ "/api/Approval/GetWF_NextStepPeople?stepID={0}&ApplyPeopleID={1}&currentPeopleID={2}&applyDeptID={3}",
						stepId, ApplyPeopleID,
						currentPeopleID,
						applyDeptID);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl,
				headersParams, bodyParams, new NetCallback() {
					@Override
					public void onFailure(int code, String msg) {
						Log.v("zpf", msg);
						Message message = new Message();
						message.what = 911;
						message.obj = msg;
						handler.sendMessage(message);
					}

					@Override
					public void onSuccess(int code, String content) {
						String json = content.substring(1,
								content.length() - 1).replaceAll("\\\\", "");
						Log.v("zpf", "approvalnextPeopleListinfo:" + json);
						Message message = new Message();
						message.what = 4;
						message.obj = json;
						handler.sendMessage(message);
					}

					@Override
					public void loadImage(Bitmap bitmap) {
					}
				});
	}

	/**
	 * Posts the approval decision as query parameters; the server's reply arrives as code 9. The
	 * values are placed into the URL by MessageFormat.format in the order of its placeholders {0}
	 * to {8}.
	 */
	public void SendApprovalInfo(String wfid, String handleID,
			String currentStepID, String nextSetpID, String nextHandlePeopleID,
			String handleMsg, String isPass, String recordID, String leaderSP) {
		if (updateDialog != null) {
			updateDialog.show();
		}
		// 审批意见为用户输入，需编码后再拼入查询参数
		String encodedHandleMsg = handleMsg;
		if (handleMsg != null) {
			try {
				encodedHandleMsg = URLEncoder.encode(handleMsg, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		String loadingBuMenUserUrl = MessageFormat
				.format("http://203.0.113.1:7003"
						+ "/api/Approval/AddHandleInfo?wfid={0}&handleID={1}&currentStepID={2}&nextSetpID={3}&nextHandlePeopleID={4}&handleMsg={5}&isPass={6}&recordID={7}&IsLeaderSP={8}",
						wfid, handleID, currentStepID,
						nextSetpID, nextHandlePeopleID,
						encodedHandleMsg, isPass, recordID, leaderSP);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl,
				headersParams, bodyParams, new NetCallback() {
					@Override
					public void onFailure(int code, String msg) {
						Log.v("zpf", msg);
						Message message = new Message();
						message.what = 911;
						message.obj = msg;
						handler.sendMessage(message);
					}

					@Override
					public void onSuccess(int code, String content) {
						String json = content.substring(1,
								content.length() - 1).replaceAll("\\\\", "");
						Log.v("zpf", "approvalnextPeopleListinfo:" + json);
						Message message = new Message();
						message.what = 9;
						message.obj = json;
						handler.sendMessage(message);
					}

					@Override
					public void loadImage(Bitmap bitmap) {
					}
				});
	}

	/**
	 * Taps are ignored whenever ToolUtil.isFastClick() returns true, which keeps a double tap from
	 * sending the same decision twice.
	 */
	@Override
	public void onClick(View v) {
		if (!ToolUtil.isFastClick()) {
			switch (v.getId()) {
			case R.id.relative_yes:
				SendApprovalInfo(1);
				break;
			case R.id.relative_no:
				SendApprovalInfo(0);
				break;
			case R.id.relative_withdraw:
				// Withdrawal asks for confirmation and then cancels using the handle, step and
				// record IDs of the row found by RefreshMainWithdrawApprivoalView.
				if (handleYJResultInfo != null) {
					MyDialogUtil.ShowPositiveAndNegativeDialog(ctx, "是否撤回审批信息!",
							new MyDialogUtil.OnClickYesListener() {
								public void onClickYes() {
									WithdrawApprovalInfo(
											handleYJResultInfo.getHandleID(),
											handleYJResultInfo.getStepID(),
											handleYJResultInfo.getRecordID());
								}
							}, null);
				}
				break;

			case R.id.img_back:
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns true when at least one candidate handler is ticked; an empty flag list gives false.
	 */
	public boolean YanZhengNextPeople() {
		if (isStepPeopleSelect.size() > 0) {
			for (int i = 0; i < isStepPeopleSelect.size(); i++) {
				if (isStepPeopleSelect.get(i)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Approval checks its preconditions only when next steps exist: a step must be chosen and at
	 * least one handler ticked. Rejection, or approval with no steps, goes straight to the submit
	 * path.
	 */
	public void SendApprovalInfo(int isOk) {
		if (isOk == 1) {
			if (isStepSelect.size() > 0) {
				if (septSelectPosition != 0) {
					if (YanZhengNextPeople()) {
						SendApprovalInfoToNet(isOk);
					} else {
						Toast.makeText(ctx, "请选择下一步审批人", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(ctx, "请选择审批步骤", Toast.LENGTH_SHORT).show();
				}
			} else {
				SendApprovalInfoToNet(isOk);
			}
		} else {
			SendApprovalInfoToNet(isOk);
		}
	}

	/**
	 * Builds the submit parameters from the current selections and sends them; the opinion field
	 * must be non-empty for both approval and rejection.
	 */
	private void SendApprovalInfoToNet(int isOk) {
		if (shenpi_yijian.getText().toString().length() > 0) {
			String handleMsgStr = shenpi_yijian.getText().toString();
			String nextStepIdStr = "0";
			String nextPeopleId = "";
			// With steps present and one chosen, the next step ID comes from
			// stepArray[septSelectPosition - 1]; with no steps it stays "0".
			if (isStepSelect.size() > 0) {
				if (septSelectPosition > 0) {
					BeanStepItemInfo selectStepItem = stepArray
							.get(septSelectPosition - 1);
					// Ticked handler IDs are joined with commas in list order. For example, flags
					// [true, false, true] with IDs 7, 8 and 9 give "7,9".
					for (int i = 0; i < isStepPeopleSelect.size(); i++) {
						if (isStepPeopleSelect.get(i)) {
							BeanNextStepPeopleInfo peopleInfo = handlePeopleList
									.get(i);
							if (nextPeopleId.length() == 0) {
								nextPeopleId = peopleInfo.getPeopleID();
							} else {
								nextPeopleId = nextPeopleId + ","
										+ peopleInfo.getPeopleID();
							}
						}
					}
					nextStepIdStr = selectStepItem.getStepID();
				}
			}

			// An empty selection is sent as "0" rather than as an empty parameter.
			if (nextPeopleId.length() == 0) {
				nextPeopleId = "0";
			}

			String wfid = annInfo.getWFID();
			String handleID = annInfo.getHandleID();
			String currentStepID = annInfo.getStepID();
			String nextSetpID = nextStepIdStr;
			String nextHandlePeopleID = nextPeopleId;
			String handleMsg;
			// A rejection always sends the fixed text "不同意" instead of what the user typed,
			// although the typed text is still required by the check above.
			if (isOk == 0) {
				handleMsg = "不同意";
			} else {
				handleMsg = handleMsgStr;
			}
			String isPass = String.valueOf(isOk);
			String recordID = annInfo.getRecordID();
			String leaderSP = "0";
			// IsLeaderSP is "1" only for steps 35 or 51 with rb_yes checked; every other case
			// sends "0".
			if (Integer.parseInt(annInfo.getStepID()) == 35 || Integer.parseInt(annInfo.getStepID()) == 51) {
				if (rg_group.getCheckedRadioButtonId() == rb_yes.getId()) {
					leaderSP = "1";
				} else {
					leaderSP = "0";
				}
			}

			SendApprovalInfo(wfid, handleID, currentStepID, nextSetpID,
					nextHandlePeopleID, handleMsg, isPass, recordID, leaderSP);
		} else {
			Toast.makeText(ctx, "请填写审批意见！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Shows the withdraw dialog and asks the server to cancel the given handling entry, delivering
	 * code 1111.
	 */
	private void WithdrawApprovalInfo(String handleId, String currentStepId,
			String recordId) {
		if (withdrawDialog != null) {
			withdrawDialog.show();
		}
		HashMap<String, String> headersParams = new HashMap<String, String>();
		headersParams.put("token", configEntity.token);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		String loadingBuMenUserUrl = MessageFormat.format("http://203.0.113.1:7003"
						+ "/api/Approval/CancelApproval?handleID={0}&currentStepID={1}&recordID={2}",
				handleId, currentStepId, recordId);
		OkHttp3Utils.getInstance(ctx).doSynchronousGet(loadingBuMenUserUrl,
				headersParams, bodyParams, new NetCallback() {
					@Override
					public void onFailure(int code, String msg) {
						Log.v("zpf", msg);
						Message message = new Message();
						message.what = 911;
						message.obj = msg;
						handler.sendMessage(message);
					}

					@Override
					public void onSuccess(int code, String content) {
						String json = content.substring(1,
								content.length() - 1).replaceAll("\\\\", "");
						Log.v("zpf", "WithdrawApprovalInfo:" + json);
						Message message = new Message();
						message.what = 1111;
						message.obj = json;
						handler.sendMessage(message);
					}

					@Override
					public void loadImage(Bitmap bitmap) {
					}
				});
	}


	/**
	 * Handles taps in the attachment list; the first dialog action hands the tapped file's name
	 * and path to LoadingFuJianUtil.checkLoading.
	 */
	class MyListItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			final String[] items = getResources().getStringArray(
					R.array.fujian_dialog_items1);
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle("提示");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						LoadingFuJianUtil lfju = new LoadingFuJianUtil(ctx);
						lfju.checkLoading(fjInfo.get(position).getFjName(),
								fjInfo.get(position).getFjPath());
						break;
					default:
						break;
					}
				}
			});
			Dialog itemDialog = builder.create();
			itemDialog.show();
		}
	}

	/**
	 * Handles taps in the image grid by forwarding the tapped index to showChickGridViewImage.
	 */
	class MyGridItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			showChickGridViewImage(arg2);
		}
	}

	/**
	 * Handles taps in the step list as a single choice: a tap on the selected step clears it, and
	 * a tap on any other step selects that one alone.
	 */
	class MySeptInfoItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Set before the toggle is known, so after a step is cleared septSelectPosition still
			// points at it, while the emptied handler flags make YanZhengNextPeople fail.
			septSelectPosition = arg2 + 1;
			boolean isSel = isStepSelect.get(arg2);

			// Flags are rebuilt from scratch. For example, with [true, false, false] a tap on
			// index 2 gives [false, false, true], and a second tap on index 2 gives all false.
			if (isStepSelect.size() > 0) {
				isStepSelect.clear();
			}
			for (int i = 0; i < stepArray.size(); i++) {
				if (i == arg2) {
					if (isSel) {
						isStepSelect.add(false);
					} else {
						isStepSelect.add(true);
					}
				} else {
					isStepSelect.add(false);
				}
			}

			// A new selection applies that step's selectWay to the people adapter and loads its
			// handlers; clearing the selection empties the handler list instead.
			if (!isSel) {
				BeanStepItemInfo selectStepItem = stepArray.get(arg2);
				if (selectStepItem.getSelectWay().equals("false")) {
					approvalStepPeopleInfoAdapter.setSelectWay(false);
				} else {
					approvalStepPeopleInfoAdapter.setSelectWay(true);
				}
				// 处理人
				GetApprovalPeopleList(selectStepItem.getStepID(),
						selectApprovalFundsInfo.getApplicationStfID(), configEntity.userId,
						selectApprovalFundsInfo.getApplicationDeptID());
			} else {
				if (handlePeopleList.size() > 0) {
					handlePeopleList.clear();
				}
				isStepPeopleSelect.clear();
				approvalStepPeopleInfoAdapter.notifyDataSetChanged();
			}

			approvalStepInfoAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Handles taps in the handler list according to the selected step's selectWay: "false" keeps
	 * at most one person ticked, and any other value toggles each person on its own.
	 */
	class MySeptPeopleInfoItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Reads the step at septSelectPosition - 1, so it relies on a step having been chosen,
			// which the code 3 handler does by selecting the first step.
			BeanStepItemInfo selectStepItem = stepArray.get(septSelectPosition - 1);
			if (selectStepItem.getSelectWay().equals("false")) {
				boolean isSel = isStepPeopleSelect.get(arg2);

				if (isStepPeopleSelect.size() > 0) {
					isStepPeopleSelect.clear();
				}
				for (int i = 0; i < handlePeopleList.size(); i++) {
					if (i == arg2) {
						if (isSel) {
							isStepPeopleSelect.add(false);
						} else {
							isStepPeopleSelect.add(true);
						}
					} else {
						isStepPeopleSelect.add(false);
					}
				}
			} else {
				// Multi-select mode flips just the tapped flag and leaves the others unchanged.
				if (isStepPeopleSelect.get(arg2)) {
					isStepPeopleSelect.set(arg2, false);
				} else {
					isStepPeopleSelect.set(arg2, true);
				}
			}

			approvalStepPeopleInfoAdapter.notifyDataSetChanged();
		}

	}
}
