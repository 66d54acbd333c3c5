/*
 * Exercises the bookshelf reached through ShelfTest.shelf and the screens it leads to. Each test
 * first registers the replies its requests need on the test server, then checks both what the
 * screens show and the bodies or queries of the requests sent. Tile 0 of the shelf grid is book b1
 * and tile 1 is the group 语文, so clicks at those positions open a book or a group. Group
 * management, the book city, title search and book detail are each started from the shelf.
 */
package com.braralor.activity.ajiasearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braralor.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The bookshelf, organising it, the book city, searching, and a book. */
@Config(qualifiers = "h2000dp")
public class AjiaSearcherActivityTest extends ShelfTest {

    @Test
    public void theShelfShowsMyBooksAndGroupsAndOpensABook() throws Exception {
        Activity shelf = shelf();

        AdapterView<?> tiles = (AdapterView<?>) shelf.findViewById(R.id.gv_books);
        assertEquals("数学八上", text(tiles.getAdapter().getView(0, null, tiles), R.id.tv_book_subject));
        assertEquals("语文", text(tiles.getAdapter().getView(1, null, tiles), R.id.tv_book_subject));
        // performItemClick passes the tile view with position and id 0; the started intent carries
        // bookId b1, the id of the first book in the shelf reply.
        tiles.performItemClick(tiles.getAdapter().getView(0, null, tiles), 0, 0);
        Intent open = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("b1", open.getStringExtra("bookId"));
    }

    @Test
    public void aBookInAGroupOpensWithItsTitle() throws Exception {
        // An empty unit list is registered before the shelf opens, so the book opened from the
        // group gets a catalogue reply with no units.
        server.function("ListStaBookUnit", "{\"list\":[]}");
        Activity shelf = shelf();
        AdapterView<?> tiles = (AdapterView<?>) shelf.findViewById(R.id.gv_books);
        tiles.performItemClick(tiles.getAdapter().getView(1, null, tiles), 1, 1);
        // Tile 1 is the group 语文; its only book, b2, is opened and the test waits until its title
        // 语文八上 shows.
        Activity group = start(nextStarted());

        AdapterView<?> books = (AdapterView<?>) group.findViewById(R.id.gv_groupbooks);
        books.performItemClick(books.getAdapter().getView(0, null, books), 0, 0);
        Activity book = start(nextStarted());
        waitFor(() -> "语文八上".equals(text(book, R.id.book_title)));
    }

    @Test
    public void booksGoIntoANewGroupAndAGroupIsRenamedAndDeleted() throws Exception {
        // All three bookshelf endpoints are answered before the shelf opens. addOrUpdateGroup
        // replies with groupId g9, which the move request must then carry as newGroupId.
        server.result(API + "/v1/sta/bookshelf/addOrUpdateGroup", "{\"groupId\":\"g9\"}")
                .result(API + "/v1/sta/bookshelf/moveBookToGroup", "{}").result(API + "/v1/sta/bookshelf/deleteBooks", "{}");
        Activity shelf = shelf();
        AdapterView<?> tiles = (AdapterView<?>) shelf.findViewById(R.id.gv_books);

        // Manager mode comes first, so the following tile click selects book b1 instead of opening
        // it.
        shelf.findViewById(R.id.bookcity_manager).performClick();
        tiles.performItemClick(tiles.getAdapter().getView(0, null, tiles), 0, 0);
        shelf.findViewById(R.id.tv_move).performClick();
        View window = shadowOf(app).getLatestPopupWindow().getContentView();
        window.findViewById(R.id.tv_addgroup).performClick();
        // Submitting with an empty name shows empty_hint; only after the name 物理 is entered does
        // the second submit lead to the group and move requests.
        window.findViewById(R.id.go_addgroup).performClick();
        assertEquals(View.VISIBLE, window.findViewById(R.id.empty_hint).getVisibility());
        ((EditText) window.findViewById(R.id.input_groupname)).setText("物理");
        window.findViewById(R.id.go_addgroup).performClick();
        // The requests finish later than the click, so the test waits for the move request to be
        // recorded before reading its JSON body.
        waitFor(() -> lastRequest(API + "/v1/sta/bookshelf/moveBookToGroup") != null);
        JSONObject move = new JSONObject(lastRequest(API + "/v1/sta/bookshelf/moveBookToGroup").body);
        assertEquals("g9", move.getString("newGroupId"));
        assertEquals("b1", move.getJSONArray("bookIds").getString(0));
        assertEquals("物理", new JSONObject(lastRequest(API + "/v1/sta/bookshelf/addOrUpdateGroup").body).getString("groupName"));

        // Tile 1 still opens as the group, and the rename and delete requests both carry groupId
        // g1, the id of 语文 in the shelf reply.
        tiles.performItemClick(tiles.getAdapter().getView(1, null, tiles), 1, 1);
        Activity group = start(nextStarted());
        group.findViewById(R.id.edit_groupname).performClick();
        View options = shadowOf(app).getLatestPopupWindow().getContentView();
        options.findViewById(R.id.rename_group).performClick();
        ((EditText) options.findViewById(R.id.et_groupname)).setText("语文教辅");
        options.findViewById(R.id.go_addstudent).performClick();
        // The title bar shows the new name once the rename has gone through.
        waitFor(() -> "语文教辅".equals(text(group, R.id.text_title_name)));
        JSONObject rename = new JSONObject(lastRequest(API + "/v1/sta/bookshelf/addOrUpdateGroup").body);
        assertEquals("g1", rename.getString("groupId"));

        group.findViewById(R.id.edit_groupname).performClick();
        options = shadowOf(app).getLatestPopupWindow().getContentView();
        options.findViewById(R.id.delete_group).performClick();
        options.findViewById(R.id.go_continue).performClick();
        // Deleting after the go_continue confirmation finishes the group screen; the deleteBooks
        // body then names g1.
        waitFor(() -> group.isFinishing());
        assertEquals("g1", new JSONObject(lastRequest(API + "/v1/sta/bookshelf/deleteBooks").body).getString("groupId"));
    }

    @Test
    public void theBookCityFiltersByStageAndItsBannerOpens() throws Exception {
        // ListStaBook answers with one book and totalPage 1; searchCondition supplies one subject
        // and one publisher for the filters.
        server.function("ListStaBook", "{\"totalPage\":1,\"list\":[" + BOOK + "]}")
                .result(API + "/v1/sta/books/searchCondition", "{\"studyStageSubjects\":[{\"subjectId\":\"m\",\"subjectName\":\"数学\"}],"
                + "\"publishers\":[{\"id\":3,\"name\":\"人教版\",\"version_name\":\"人教\"}]}");
        Activity shelf = shelf();
        shelf.findViewById(R.id.ll_book_city).performClick();
        Activity city = start(nextStarted());
        RecyclerView books = (RecyclerView) city.findViewById(R.id.gv_bookcity_top);
        // The book list fills once the first ListStaBook reply arrives, giving one item.
        waitFor(() -> books.getAdapter().getItemCount() == 1);

        city.findViewById(R.id.grade_sort).performClick();
        ListView stages = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_selects);
        // The label of the second stage row is kept only as the assertion message, so a failure
        // shows which stage was picked.
        String stage = text(stages.getAdapter().getView(1, null, stages), R.id.tv_book_seletion);
        stages.performItemClick(stages.getAdapter().getView(1, null, stages), 1, 1);
        // Picking a stage sends a second ListStaBook call, whose parameters.studyStage[0] must be
        // a non-empty id.
        waitFor(() -> callCount("ListStaBook") == 2);
        String stageId = new JSONObject(lastCall("ListStaBook").body).getJSONObject("parameters").getJSONArray("studyStage").getString(0);
        assertTrue(stage, !stageId.isEmpty());

        // The banner image opens a web screen titled 书城广告 that loads an address starting with
        // http.
        city.findViewById(R.id.img_city_top).performClick();
        Activity ad = start(nextStarted());
        assertEquals("书城广告", text(ad, R.id.text_title_name));
        assertTrue(shadowOf((WebView) ad.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("http"));
    }

    @Test
    public void searchingByTitleFindsBooksButAnEmptyTitleIsRefused() throws Exception {
        server.function("SearchStaBook", "{\"totalPage\":1,\"list\":[" + BOOK + "]}");
        Activity shelf = shelf();
        shelf.findViewById(R.id.ll_go_search).performClick();
        Activity search = start(nextStarted());

        // Searching before any title is typed shows the hint 请输入书名.
        search.findViewById(R.id.find_question).performClick();
        assertEquals("请输入书名", hint());
        EditText title = (EditText) search.findViewById(R.id.et_search);
        title.setText("数学");
        // The search runs from the keyboard's search action rather than the button; its
        // SearchStaBook call carries the typed title as parameters.bookName[0].
        title.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.lv_search_result);
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        assertEquals("数学", new JSONObject(lastCall("SearchStaBook").body).getJSONObject("parameters")
                .getJSONArray("bookName").getString(0));
    }

    @Test
    public void aBookShowsItsCatalogueAndRecommendationsAndGoesOnTheShelf() throws Exception {
        // Only addBook needs a reply here; book() already registers the catalogue.
        server.result(API + "/v1/sta/bookshelf/addBook", "{}");
        Activity book = book();

        assertEquals("数学八上", text(book, R.id.book_title));
        AdapterView<?> recommended = (AdapterView<?>) book.findViewById(R.id.gv_hotrecommd);
        // The recommendation grid holds the one book, b5 物理八上, from the recommend reply that
        // shelf() registers.
        assertEquals(1, recommended.getAdapter().getCount());
        book.findViewById(R.id.tv_addto_shelf).performClick();
        // After the hint 已添加至书架 the button text changes to 已添加到书架, and the addBook body names b1.
        waitFor(() -> "已添加至书架".equals(hint()));
        assertEquals("b1", new JSONObject(lastRequest(API + "/v1/sta/bookshelf/addBook").body).getString("bookId"));
        assertEquals("已添加到书架", text(book, R.id.tv_addto_shelf));

        ListView chapters = (ListView) book.findViewById(R.id.lv_mulu);
        // Row 1 of the catalogue list opens unit u3, the chapter 第二章 实数 with no child units,
        // passing both unitId and bookId.
        chapters.performItemClick(chapters.getAdapter().getView(1, null, chapters), 1, 1);
        Intent unit = nextStarted();
        assertEquals(TitleDisplayActivity.class.getName(), unit.getComponent().getClassName());
        assertEquals("u3", unit.getStringExtra("unitId"));
        assertEquals("b1", unit.getStringExtra("bookId"));
        // Tapping the recommended book starts another book screen, which shows 物理八上 once its data
        // has loaded.
        recommended.performItemClick(recommended.getAdapter().getView(0, null, recommended), 0, 0);
        Activity other = start(nextStarted());
        waitFor(() -> "物理八上".equals(text(other, R.id.book_title)));
    }
}
