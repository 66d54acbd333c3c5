/*
 * Shows the books of one shelf group, passed in through the launching Intent, in a grid where a
 * tap opens a book. An edit mode changes grid taps into selection toggles and reveals a bottom bar
 * for deleting the selected books or moving them to another group. Two popups handle the other
 * group actions: one renames or deletes the current group, the other picks an existing target
 * group or creates a new one. Each action sends a request through UtilSendRequest tagged with a
 * REQUEST_* code, and RequestHandler passes successful replies to notifyUi by that code.
 * deletedList holds the books of the last delete or move, so they leave the grid only after the
 * server answers.
 */
package com.braralor.activity.ajiasearch;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.adapter.BookGroupAdapter;
import com.braralor.adapter.UniversalAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.RequestObject;
import com.braralor.model.jsonbean.BookDisplayerBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.viewholder.ViewHolder;
import com.braralor.widget.ClearEditText;
import com.braralor.widget.MyGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//书籍分组详情
public class BookGroupListActivity extends RootActivity implements View.OnClickListener{

/**
  * 展示组中书籍
  */
private MyGridView gv_groupbooks;
/**
  * 组中书籍数目
  */
private TextView tv_counts;
/**
  * 编辑该组
  */
private TextView tv_editgroup;
/**
  * 组名（编辑模式）
  */
private TextView edit_groupname;
private TextView text_title_name;
private List<BookDisplayerBean.BooksBean> bookGrouplist = new ArrayList<>();
private BookGroupAdapter bookGroupAdapter;
/**
 * While false, grid taps open a book; while true, they toggle selection. Only editModeswitch
 * changes it.
 */
private boolean isEditMode = false;
private RelativeLayout imbtn_back;
private LinearLayout group_manager;
private TextView group_manager_move;
private TextView group_manager_delete;
/**
 * Rebuilt from the isselected flags by deleteBooks and moveBook. editModeswitch clears it, so its
 * contents must be copied before that call.
 */
private List<BookDisplayerBean.BooksBean> selectedList = new ArrayList<>();

/**
 * These codes come back as msg.arg1, so the handler and notifyUi know which call a reply belongs
 * to.
 */
private static final int REQUEST_DELETE_GROUP_BOOKS = 1045;
private static final int REQUEST_MOVE_GROUP = 1046;
private static final int REQUEST_NEW_GROUP = 1047;
private static final int REQUEST_EDIT_GROUPNAME = 1061;
private static final int REQUEST_DELETE_GROUP = 1062;

/**
 * Snapshot of the books sent in the last delete or move request. notifyUi removes them from the
 * grid on success, because selectedList has already been cleared by then.
 */
private List<BookDisplayerBean.BooksBean> deletedList = new ArrayList<>();

//需要传入进来的参数
private String groupId = "";
private String groupName = "";
private String newGroupName = "";

/**
 * Other groups offered as move targets. getBaseInfo strips the current group from this list.
 */
private List<BookDisplayerBean> groupList = new ArrayList<>();
private PopupWindow moveWindow;
private PopupWindow groupWindow;

private RequestHandler requestHandler;

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_book_group_list);
// Must exist before any request is sent, since every UtilSendRequest call here delivers its reply
// to this handler.
requestHandler = new RequestHandler(this);
//获取传入的分组信息
getBaseInfo();
text_title_name = findViewById(R.id.text_title_name);
gv_groupbooks = findViewById(R.id.gv_groupbooks);
tv_counts = findViewById(R.id.tv_counts);
tv_editgroup = findViewById(R.id.tv_editgroup);
edit_groupname = findViewById(R.id.edit_groupname);
imbtn_back = findViewById(R.id.imbtn_back);
group_manager = findViewById(R.id.group_manager);
group_manager_move = findViewById(R.id.group_manager_move);
group_manager_delete = findViewById(R.id.group_manager_delete);
findViewById(R.id.tv_editgroup).setOnClickListener(this);
findViewById(R.id.imbtn_back).setOnClickListener(this);
findViewById(R.id.edit_groupname).setOnClickListener(this);
group_manager_move.setOnClickListener(this);
group_manager_delete.setOnClickListener(this);

// The adapter is handed bookGrouplist after getBaseInfo has replaced the initial empty list with
// the Intent's list, so this must run after getBaseInfo.
bookGroupAdapter = new BookGroupAdapter(this, bookGrouplist);
gv_groupbooks.setAdapter(bookGroupAdapter);

gv_groupbooks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
@Override
public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
// Outside edit mode a tap opens the detail screen. A book whose id is empty or null shows a hint
// instead.
if (!isEditMode){
boolean fromXuefa = false;
BookDisplayerBean.BooksBean bookdata = bookGrouplist.get(position);
Bundle bookmation = new Bundle();
bookmation.putSerializable("book",bookdata);
String bookID = bookdata.getId();
if("".equals(bookID) || null == bookID){
showHint(BookGroupListActivity.this,"不存在该书",R.id.activity_book_group_list);
return;
}
IntentUtil.startActivity(BookDetailActivity.class,
new Intent().putExtra("isFromXuefa",fromXuefa).putExtra("bookId",bookID).putExtra("bookBean",bookdata.toBookInfo()));
}else{
// In edit mode the tap only flips the book's isselected flag; deleteBooks or moveBook read the
// flags back later.
if (bookGrouplist.get(position).isselected()){
bookGrouplist.get(position).setIsselected(false);
}else {
bookGrouplist.get(position).setIsselected(true);
}
bookGroupAdapter.update(bookGrouplist);
}
}
});
// The count is set once here and refreshed after books are moved out or deleted.
int count = bookGrouplist.size();
tv_counts.setText("共" + count +"本书");
text_title_name.setText(groupName);
// With no books the edit button is hidden, so edit mode cannot be entered.
if (bookGrouplist == null || bookGrouplist.size() == 0){
tv_editgroup.setVisibility(View.GONE);
}
}

/**
  * 页面及弹窗的点击事件
  */
@Override
public void onClick(View v) {
// One listener serves the page and both popups. Popup ids such as rename_group only arrive after
// showPopupWindow or showMovewindow has assigned the views those branches touch.
switch (v.getId()){
case R.id.imbtn_back:
ApplicationController.getInstance().finishActivity();
break;
case R.id.tv_editgroup:
editModeswitch();
break;
case R.id.edit_groupname:
showPopupWindow();
break;
case R.id.rename_group:
// Rename and delete-group replace the popup's menu with the matching confirmation panel inside the
// same window.
linearLayout.setVisibility(View.GONE);
rl_rename.setVisibility(View.VISIBLE);
break;
case R.id.delete_group:
linearLayout.setVisibility(View.GONE);
rl_detele_hint.setVisibility(View.VISIBLE);
break;
case R.id.cancle:
groupWindow.dismiss();
break;
case R.id.window_cancle:
groupWindow.dismiss();
break;
case R.id.go_addstudent:
commitGroupname();
break;
case R.id.deletewindow_cancle:
groupWindow.dismiss();
break;
case R.id.go_cancle:
groupWindow.dismiss();
break;
case R.id.go_continue:
deleteGroup();
break;
case R.id.group_manager_move:
moveBook();
break;
case R.id.group_manager_delete:
deleteBooks();
break;
case R.id.tv_addgroup:
// Switches the move popup from the group list to the input for a new group name.
lv_group.setVisibility(View.GONE);
input_groupname.setVisibility(View.VISIBLE);
go_addgroup.setVisibility(View.VISIBLE);
break;
case R.id.addwindow_cancle:
moveWindow.dismiss();
break;
case R.id.go_addgroup:
newGroup();
break;
default:
break;
}
}

/**
 * Example: with books A, B and C where B and C are selected, bookIds is [B, C], and deletedList
 * keeps B and C until REQUEST_DELETE_GROUP_BOOKS succeeds.
 */
private void deleteBooks() {
        deletedList.clear();
selectedList.clear();
for (int i = 0; i < bookGrouplist.size(); i++) {
if (bookGrouplist.get(i).isselected()) {
selectedList.add(bookGrouplist.get(i));
}
}
if(selectedList==null||selectedList.size()==0){
showHint(this,"请选择书籍",R.id.activity_book_group_list);
return;
}
if (selectedList.size() > 0) {
JSONArray bookids = new JSONArray();
for (int j = 0; j < selectedList.size(); j++) {
bookids.put(selectedList.get(j).getId());
}
JSONObject params = new JSONObject();
try {
params.put("bookIds",bookids);
params.put("groupId", groupId);
} catch (JSONException e) {
e.printStackTrace();
}
// Copied before editModeswitch, because that call clears selectedList and every isselected flag.
deletedList.addAll(selectedList);
editModeswitch();
UtilSendRequest.sendRequest(this, 1, "https://api.bookshelf.example/app-middle-server-v4/v1/sta/bookshelf/deleteBooks", params, requestHandler, REQUEST_DELETE_GROUP_BOOKS);
}
}

//移动到其他组
private void moveBook() {
// Only gathers the selection and opens the target popup. addTogroup sends the request once a group
// is tapped and reads the selectedList built here.
if (bookGrouplist == null || bookGrouplist.size() == 0) {
return;
}
selectedList.clear();
for (int i = 0; i < bookGrouplist.size(); i++) {
if (bookGrouplist.get(i).isselected()) {
selectedList.add(bookGrouplist.get(i));
}
}
if (selectedList.size() == 0){
showHint(this, "请选择要移动的书籍" ,R.id.activity_book_group_list);
return;
}
showMovewindow();
}

//删除该组
private void deleteGroup() {
// Leaves edit mode and sends only the group id. On success notifyUi finishes this screen.
editModeswitch();
Map<String, Object> params = new HashMap<>();
params.put("groupId", groupId);
UtilSendRequest.sendRequest(this,  1, "https://api.bookshelf.example/app-middle-server-v4/v1/sta/bookshelf/deleteBooks", new JSONObject(params), requestHandler, REQUEST_DELETE_GROUP);
groupWindow.dismiss();
}

//提交修改的组名
private void commitGroupname() {
// An empty name turns the hint red and keeps the popup open. Otherwise newGroupName is stored so
// that notifyUi can put it in the title on success.
newGroupName = et_groupname.getText().toString();
if("".equals(newGroupName)){
et_groupname.setHint("新组名不能为空");
et_groupname.setHintTextColor(getResources().getColor(R.color.main_red));
return;
}
editModeswitch();
Map<String, Object> params = new HashMap<>();
params.put("groupId", groupId);
params.put("groupName", newGroupName);
UtilSendRequest.sendRequest(this,  1, "https://api.bookshelf.example/app-middle-server-v4/v1/sta/bookshelf/addOrUpdateGroup", new JSONObject(params), requestHandler, REQUEST_EDIT_GROUPNAME);
groupWindow.dismiss();
}

//显示分组编辑窗口（重命名、删除该组）
private void showPopupWindow(){
// Returns early while the popup is showing. Otherwise a new window is built on each open, and the
// panel fields are re-pointed at its views.
if(groupWindow!=null && groupWindow.isShowing()){
return;
}

groupWindow = new PopupWindow(this);
View view = LayoutInflater.from(this).inflate(R.layout.layout_group_window, null);
groupWindow.setContentView(view);
groupWindow.setContentView(view);
groupWindow.setFocusable(true);
groupWindow.setOutsideTouchable(true);
groupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
groupWindow.setBackgroundDrawable(new BitmapDrawable());
groupWindow.showAtLocation((View) findViewById(R.id.activity_book_group_list), Gravity.BOTTOM, 0, 0);
linearLayout = view.findViewById(R.id.linearLayout);
rl_rename = view.findViewById(R.id.rl_rename);
rename_group = view.findViewById(R.id.rename_group);
delete_group = view.findViewById(R.id.delete_group);
cancle = view.findViewById(R.id.cancle);
go_addstudent = view.findViewById(R.id.go_addstudent);
window_cancle = view.findViewById(R.id.window_cancle);
et_groupname = view.findViewById(R.id.et_groupname);
rl_detele_hint = view.findViewById(R.id.rl_detele_hint);
deletewindow_cancle = view.findViewById(R.id.deletewindow_cancle);
go_cancle = view.findViewById(R.id.go_cancle);
go_continue = view.findViewById(R.id.go_continue);

rename_group.setOnClickListener(this);
delete_group.setOnClickListener(this);
cancle.setOnClickListener(this);
go_addstudent.setOnClickListener(this);
window_cancle.setOnClickListener(this);
go_cancle.setOnClickListener(this);
go_continue.setOnClickListener(this);
deletewindow_cancle.setOnClickListener(this);

}

private LinearLayout linearLayout;
private RelativeLayout rl_rename;
private TextView rename_group;
private TextView delete_group;
private TextView cancle;
private TextView go_addstudent;
private ImageView window_cancle;
private ClearEditText et_groupname;

private RelativeLayout rl_detele_hint;
private ImageView deletewindow_cancle;
private TextView go_cancle;
private TextView go_continue;


private ClearEditText input_groupname;
private TextView go_addgroup;

//显示移动的组（添加新组）
private void showMovewindow() {
// Returns early while already shown, so repeated taps do not stack windows.
if(moveWindow!=null && moveWindow.isShowing()){
return;
}
moveWindow = new PopupWindow(this);
View groupview = LayoutInflater.from(this).inflate(R.layout.layout_bookgroups_window, null);
moveWindow.setContentView(groupview);
moveWindow.setContentView(groupview);
moveWindow.setFocusable(true);
moveWindow.setOutsideTouchable(true);
moveWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
moveWindow.setBackgroundDrawable(new BitmapDrawable());
moveWindow.showAtLocation((View) findViewById(R.id.activity_book_group_list), Gravity.CENTER, 0, 0);
tv_addgroup = groupview.findViewById(R.id.tv_addgroup);
addwindow_cancle = groupview.findViewById(R.id.addwindow_cancle);
lv_group = groupview.findViewById(R.id.lv_group);
input_groupname = groupview.findViewById(R.id.input_groupname);
go_addgroup = groupview.findViewById(R.id.go_addgroup);
empty_hint = groupview.findViewById(R.id.empty_hint);

// Each row shows one target group's name from groupList.
UniversalAdapter adapterlv = new UniversalAdapter<BookDisplayerBean>(this, groupList, R.layout.lv_group_item) {
@Override
public void update(ViewHolder holder, BookDisplayerBean t, int position) {
TextView groupName = (TextView) holder.getView(R.id.group_name);
groupName.setText(t.getGroupName());
}
};

go_addgroup.setOnClickListener(this);
tv_addgroup.setOnClickListener(this);
addwindow_cancle.setOnClickListener(this);
lv_group.setAdapter(adapterlv);

// Tapping a row moves the selected books to that group. The local groupId shadows the field, which
// remains the source group.
lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
@Override
public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
LogUtil.e("onItemClick");
String groupId = groupList.get(i).getGroupId();
addTogroup(groupId);
}
});
}

private TextView tv_addgroup;
private ImageView addwindow_cancle;
private ListView lv_group;
private TextView empty_hint;
private String createnewGroupName = "";
private String createnewGroupId = "";

//添加新组
private void newGroup() {
// Empty input only reveals empty_hint. Otherwise the group is created first, and notifyUi then
// calls addTogroup with the id from the reply, so the move follows the creation.
String groupName = input_groupname.getText().toString();
if("".equals(groupName)){
empty_hint.setVisibility(View.VISIBLE);
return;
}
UtilSendRequest.sendRequest(this, 1, "https://api.bookshelf.example/app-middle-server-v4/v1/sta/bookshelf/addOrUpdateGroup", RequestObject.newGroup(groupName), requestHandler, REQUEST_NEW_GROUP);
}

//添加到其他组
private void addTogroup(String newGroupId) {
// Example request: oldGroupId g1, newGroupId g2, bookIds [B]. deletedList keeps B so that the grid
// drops it when REQUEST_MOVE_GROUP succeeds.
deletedList.clear();
// Requires moveWindow to exist; this method is only reached from the move popup or from the
// new-group reply.
moveWindow.dismiss();
JSONArray bookids = new JSONArray();
LogUtil.e("addgroup selectedList:"+selectedList.toString());
for (int i = 0; i < selectedList.size(); i++) {
bookids.put(selectedList.get(i).getId());
}
JSONObject params = new JSONObject();
try {
params.put("oldGroupId", groupId);
params.put("newGroupId", newGroupId);
params.put("bookIds",bookids);
} catch (JSONException e) {
e.printStackTrace();
}
deletedList.addAll(selectedList);
editModeswitch();
UtilSendRequest.sendRequest(this, 1, "https://api.bookshelf.example/app-middle-server-v4/v1/sta/bookshelf/moveBookToGroup", params, requestHandler, REQUEST_MOVE_GROUP);
}



private void editModeswitch(){
// Every switch clears the selection in selectedList and in each book's flag. It then swaps the
// label, the back button, the rename entry and the bottom bar before telling the adapter the new
// mode.
selectedList.clear();
for (int i = 0; i < bookGrouplist.size(); i++) {
bookGrouplist.get(i).setIsselected(false);
}

if (isEditMode){
tv_editgroup.setText("编辑");
imbtn_back.setVisibility(View.VISIBLE);
edit_groupname.setVisibility(View.GONE);
group_manager.setVisibility(View.GONE);
isEditMode = false;
}else{
tv_editgroup.setText("取消");
imbtn_back.setVisibility(View.GONE);
edit_groupname.setVisibility(View.VISIBLE);
group_manager.setVisibility(View.VISIBLE);
isEditMode = true;
}

bookGroupAdapter.setSelectMode(isEditMode);
}


private void getBaseInfo() {
Intent intent = getIntent();
// Reads the extras bookGroup, groupId, groupName and groupList. Both list extras must be present,
// because toString() and size() are called on them without null checks.
bookGrouplist = (List<BookDisplayerBean.BooksBean>) intent.getSerializableExtra("bookGroup");
LogUtil.e("bookGrouplist:" + bookGrouplist.toString());
groupId = intent.getStringExtra("groupId");
groupName = intent.getStringExtra("groupName");
groupList = (List<BookDisplayerBean>) intent.getSerializableExtra("groupList");
// Removes the current group from the move targets by comparing ids.
for (int i = 0; i < groupList.size(); i++) {
String groupId = groupList.get(i).getGroupId();
if(this.groupId.equals(groupId)){
groupList.remove(i);
}
}
}

/**
 * Runs only for successful replies, with result being the reply body as text. Each branch except
 * the default posts the shelfDataChanged event on EventBus.
 */
private void notifyUi(String result, BookGroupListActivity activity, int arg1) {
switch (arg1){
//移动本组书籍
case REQUEST_MOVE_GROUP:
EventBus.getDefault().post("shelfDataChanged");
// Removes the books saved in deletedList, then refreshes the grid and the count text.
bookGrouplist.removeAll(deletedList);
bookGroupAdapter.update(bookGrouplist);
tv_counts.setText("共" + bookGrouplist.size() +"本书");
break;
//添加自定义组
case REQUEST_NEW_GROUP:
EventBus.getDefault().post("shelfDataChanged");
JSONObject param = null;
try {
// Reads groupId from the reply. If parsing fails, createnewGroupId keeps its previous value, which
// addTogroup then uses.
param = new JSONObject(result);
createnewGroupId = param.getString("groupId");
} catch (JSONException e) {
e.printStackTrace();
}
addTogroup(createnewGroupId);
break;
//删除本组书籍
case REQUEST_DELETE_GROUP_BOOKS:
EventBus.getDefault().post("shelfDataChanged");
bookGrouplist.removeAll(deletedList);
bookGroupAdapter.update(bookGrouplist);
int count = bookGrouplist.size();
tv_counts.setText("共" + count +"本书");
break;
//修改组名
case REQUEST_EDIT_GROUPNAME:
text_title_name.setText(newGroupName);
EventBus.getDefault().post("shelfDataChanged");
showHint(this, "修改成功", R.id.activity_book_group_list);
break;
//删除组
case REQUEST_DELETE_GROUP:
EventBus.getDefault().post("shelfDataChanged");
// Closes this screen, since its group no longer exists.
ApplicationController.getInstance().finishActivity();
bookGrouplist.removeAll(selectedList);
bookGroupAdapter.update(bookGrouplist);
break;
default:
break;
}
}

@Override
protected void onDestroy() {
super.onDestroy();
// Drops pending replies so that none reaches this screen after it is destroyed.
requestHandler.removeCallbacksAndMessages(null);
}


/**
 * Static and holding only a WeakReference, so pending messages do not keep the activity alive.
 */
private static class RequestHandler extends Handler {
private WeakReference<BookGroupListActivity> atyInstance;


public RequestHandler( BookGroupListActivity activity) {
this.atyInstance = new WeakReference<>(activity);
}

@Override
public  void handleMessage(Message msg) {
super.handleMessage(msg);

BookGroupListActivity activity = atyInstance == null ? null :atyInstance.get();
// Replies that arrive after the screen is gone or finishing are ignored.
if (activity == null || activity.isFinishing()) {
return;
}
int arg1 = msg.arg1;
// what 0 is a success and goes to notifyUi. -1 and -2 matter only for REQUEST_NEW_GROUP: the move
// popup closes and editModeswitch leaves edit mode, since newGroup did not switch it.
switch (msg.what) {
case 0:
String result = msg.obj.toString();
activity.notifyUi(result ,activity, arg1);
break;
case -2:
if(REQUEST_NEW_GROUP==arg1){
activity.moveWindow.dismiss();
activity.editModeswitch();
}
break;
case -1:
if(REQUEST_NEW_GROUP==arg1){
activity.moveWindow.dismiss();
activity.editModeswitch();
}
break;
}
}
}
}
