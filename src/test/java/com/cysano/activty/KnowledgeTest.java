/*
 * Tests the knowledge path: home tile, topic screen, question list, answer screen. Each activity
 * is built from the intent its predecessor actually started, so extras travel as they do in the
 * app. Expected content comes from Constant's per-topic question and answer lists. A question's
 * first character is a digit giving its indent level. An empty answer marks a heading, and an
 * answer starting with 9 or 8 stands for a picture. Topic indices 0 to 2 line up `TILES`,
 * `TITLES`, `questions` and `answers`.
 */
package com.cysano.activty;

import static com.cysano.activty.LaunchTest.next;
import static com.cysano.activty.LaunchTest.pressBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cysano.R;
import com.cysano.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Life-insurance knowledge: topics, their questions and the answers. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

	/**
	 * `TILES` and `TITLES` are indexed by topic number.
	 */
	private static final int[] TILES = { R.id.iv_jichu, R.id.iv_5hao, R.id.iv_changjian };
	private static final String[] TITLES = { "人身保险产品基础知识", "示例黄金鼎5号两全保险",
			"购买人身保险产品常见问题" };
	/**
	 * Indexed by a question's level digit: 0 gives no indent, 1 six spaces, 2 twelve. Any higher
	 * digit would throw an index error.
	 */
	private static final String[] INDENT = { "", "      ", "            " };

	private static List<String> questions(int topic) {
		// Any topic other than 0 or 1 falls through to the third topic's lists.
		return topic == 0 ? Constant.getBaseQuestion() : topic == 1 ? Constant.getFiveQuestion()
				: Constant.getPeopleQuestion();
	}

	private static List<String> answers(int topic) {
		return topic == 0 ? Constant.getBaseAnswer() : topic == 1 ? Constant.getFiveAnswer()
				: Constant.getPeopleAnswer();
	}

	/** The topics screen as the home tile opens it. */
	private static LifeinsuranceKnowledgeActivity topics() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// On a fresh run, home starts the intro first; consuming that intent lets the next read
		// see the tile's intent.
		next(main); // the intro of a first run
		main.findViewById(R.id.iv_shouxianzhishi).performClick();
		// The app's own intent is reused, so the topics screen receives whatever extras home
		// attached.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(LifeinsuranceKnowledgeActivity.class, intent).setup().get();
	}

	/** The question list the topic's tile opens. */
	private static PeopleBaseActivity questionList(int topic) {
		LifeinsuranceKnowledgeActivity topics = topics();
		topics.findViewById(TILES[topic]).performClick();
		Intent intent = shadowOf(topics).getNextStartedActivity();
		return Robolectric.buildActivity(PeopleBaseActivity.class, intent).setup().get();
	}

	private static TextView row(PeopleBaseActivity list, int position) {
		ListView view = (ListView) list.findViewById(R.id.pv_listView);
		// A null convert view forces a freshly built row. The cast relies on each row being a bare
		// `TextView`.
		return (TextView) view.getAdapter().getView(position, null, view);
	}

	/** Taps the row; the answer screen it opens, or null. */
	private static AnswerActivity tap(PeopleBaseActivity list, int position) {
		ListView view = (ListView) list.findViewById(R.id.pv_listView);
		// Position doubles as the item id; the list's own listener decides whether anything
		// starts.
		view.performItemClick(row(list, position), position, position);
		Intent intent = shadowOf(list).getNextStartedActivity();
		// Null means the tap started nothing, as happens for a heading.
		return intent == null ? null
				: Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void eachTileOpensItsTopicWithRowsIndentedByLevel() {
		for (int topic = 0; topic < 3; topic++) {
			PeopleBaseActivity list = questionList(topic);
			assertEquals(TITLES[topic], text(list, R.id.tb_tv_mid));
			List<String> questions = questions(topic);
			assertEquals(questions.size(),
					((ListView) list.findViewById(R.id.pv_listView)).getAdapter().getCount());
			for (int i = 0; i < questions.size(); i++) {
				String q = questions.get(i);
				// The level digit picks the indent and the remainder is shown. For example, "1Q"
				// appears as six spaces plus "Q".
				assertEquals(INDENT[q.charAt(0) - '0'] + q.substring(1), row(list, i).getText());
			}
		}
	}

	@Test
	public void everyQuestionOpensItsAnswerIndentedBySixSpaces() {
		int answered = 0;
		for (int topic = 0; topic < 3; topic++) {
			PeopleBaseActivity list = questionList(topic);
			for (int i = 0; i < questions(topic).size(); i++) {
				String answer = answers(topic).get(i);
				// Headings and picture answers are skipped here; other tests cover them.
				if (answer.isEmpty() || answer.startsWith("9") || answer.startsWith("8")) {
					continue;
				}
				AnswerActivity screen = tap(list, i);
				assertEquals(TITLES[topic], text(screen, R.id.tb_tv_mid));
				// The answer screen's title drops the level digit.
				assertEquals(questions(topic).get(i).substring(1), text(screen, R.id.an_tv_title));
				assertEquals("      " + answer, text(screen, R.id.an_tv_answer));
				answered++;
			}
		}
		// A floor, so the test cannot pass vacuously if the lists shrink or every row is skipped.
		assertTrue(answered >= 9);
	}

	@Test
	public void aNineOrEightAnswerShowsItsPictureInsteadOfText() {
		// Topic 0 holds the "9" answer and topic 2 the "8" answer; `topics`, `marks` and
		// `pictures` are read together by k.
		int[] topics = { 0, 2 };
		String[] marks = { "9", "8" };
		int[] pictures = { R.drawable.fenlei, R.drawable.liucheng };
		for (int k = 0; k < 2; k++) {
			// -1 means not found; if no answer matches, tapping position -1 fails the test.
			int position = -1;
			for (int i = 0; i < answers(topics[k]).size(); i++) {
				if (answers(topics[k]).get(i).startsWith(marks[k])) {
					assertEquals(-1, position); // only one
					position = i;
				}
			}
			AnswerActivity screen = tap(questionList(topics[k]), position);
			assertEquals(questions(topics[k]).get(position).substring(1),
					text(screen, R.id.an_tv_title));
			TextView answer = (TextView) screen.findViewById(R.id.an_tv_answer);
			assertEquals("", answer.getText().toString());
			// The picture is set as the answer view's background, and the resource it was created
			// from is compared.
			assertEquals(pictures[k], shadowOf(answer.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void aHeadingOpensNothing() {
		int headings = 0;
		for (int topic = 0; topic < 3; topic++) {
			PeopleBaseActivity list = questionList(topic);
			for (int i = 0; i < questions(topic).size(); i++) {
				// An empty answer marks a heading, and tapping a heading must start nothing.
				if (answers(topic).get(i).isEmpty()) {
					assertNull(tap(list, i));
					headings++;
				}
			}
		}
		// Exactly six headings across the three topics.
		assertEquals(6, headings);
	}

	@Test
	public void topBarBackOnTopicsGoesHomeOrOnlyCloses() {
		LifeinsuranceKnowledgeActivity fromHome = topics();
		fromHome.findViewById(R.id.tb_iv_back).performClick();
		assertEquals(MainActivity.class, next(fromHome));
		assertTrue(fromHome.isFinishing());

		// With "fromM" false, back only closes the screen; the intent home sends leads back home
		// instead.
		Intent fromProduct = new Intent().putExtra("fromM", false);
		LifeinsuranceKnowledgeActivity closes = Robolectric
				.buildActivity(LifeinsuranceKnowledgeActivity.class, fromProduct).setup().get();
		closes.findViewById(R.id.tb_iv_back).performClick();
		assertNull(next(closes));
		assertTrue(closes.isFinishing());
	}

	@Test
	public void backOnAQuestionListOrAnAnswerReturnsOneStep() {
		// A question list's top-bar back and back key both finish it without starting another
		// screen.
		PeopleBaseActivity list = questionList(0);
		list.findViewById(R.id.tb_iv_back).performClick();
		assertTrue(list.isFinishing());
		PeopleBaseActivity list2 = questionList(0);
		pressBack(list2);
		assertTrue(list2.isFinishing());
		assertNull(next(list2));

		// Row 1 of topic 0 must be a text answer, or `tap` returns null here.
		AnswerActivity answer = tap(questionList(0), 1);
		answer.findViewById(R.id.tb_iv_back).performClick();
		assertTrue(answer.isFinishing());
		AnswerActivity answer2 = tap(questionList(0), 1);
		pressBack(answer2);
		assertTrue(answer2.isFinishing());
		assertNull(next(answer2));
	}
}
