/*
 * Walks the list screens reached from MainActivity: each topic's study and quiz sets, the
 * downloaded-MCQ categories, quiz scoring and moving on, favorites marked from either screen, and
 * the notes and interview lists. The content comes from the asset and from the downloads startApp
 * waits for, so sizes such as two questions per set follow from those data.
 */
package com.norvelio.GKIndia2013;

import static com.norvelio.GKIndia2013.MainActivity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTest {

	/**
	 * The three arrays share indexes: index t pairs a topic with its study button and its quiz
	 * button.
	 */
	static final String[] TOPICS = { c_General_Knowledge, c_General_Science, c_Constitution_India,
			c_Current_Affairs, c_Indian_History, c_Computer_Awareness, c_General_Aptitude };
	static final int[] STUDY = { R.id.bSelfStudy1, R.id.bSelfStudy2, R.id.bSelfStudy3, R.id.bSelfStudy4, R.id.bSelfStudyIH,
			R.id.bSelfStudyComputer, R.id.bSelfStudy5 };
	static final int[] QUIZ = { R.id.bTest1, R.id.bTest2, R.id.bTest3, R.id.bTest4, R.id.bTestIH, R.id.bTestComputer, R.id.bTest5 };

	//A topic's button lists its sets; its set opens the given screen on the topic's questions
	static <T extends TextListActivity> T openSet(MainActivity main, int button, Class<T> screen, String topic) {
		CategoryActivity sets = press(main, button, CategoryActivity.class);
		// Set 1 must be the first set listed.
		assertEquals("Set 1", sets.listItems.get(0));
		pressItem(sets, "Set 1");
		T questions = open(sets, screen);
		// The set screen forwards its topic as category_name, and that extra is what selects the
		// questions.
		assertEquals(topic, questions.getIntent().getStringExtra("category_name"));
		return questions;
	}

	@Test
	public void eachTopicsStudyShowsItsQuestions() {
		MainActivity main = startApp();
		for (int t = 0; t < TOPICS.length; t++) {
			MCQ_Test_Activity study = openSet(main, STUDY[t], MCQ_Test_Activity.class, TOPICS[t]);
			assertEquals(2, study.listItems.size());
			// (?s) lets . match across line breaks. Each item must start unstarred and have option
			// lines through D, an answer line and an explanation line.
			assertTrue(study.listItems.get(0).matches("(?s)\u2606 .*\nA\\. .*\nD\\. .*\nAnswer: .*\nExplanation: .*"));
		}
	}

	@Test
	public void eachTopicsQuizAsksItsQuestions() {
		MainActivity main = startApp();
		for (int t = 0; t < TOPICS.length; t++) {
			QuizActivity quiz = openSet(main, QUIZ[t], QuizActivity.class, TOPICS[t]);
			// The four items are the first question's options, and the cursor holds the set's two
			// questions.
			assertEquals(4, quiz.listItems.size());
			assertEquals(2, quiz.cur.getCount());
		}
	}

	@Test
	public void latestMCQsListTheDownloadedCategories() {
		MainActivity main = startApp();
		MCQCategoryActivity categories = press(main, R.id.bSelfStudyNewMCQ, MCQCategoryActivity.class);
		// Six distinct ONLINE categories are listed, and each press opens that category's
		// questions from all its sets.
		assertEquals(6, categories.listItems.size());
		pressItem(categories, "Sports");
		assertTrue(open(categories, MCQ_Test_Activity.class).listItems.get(0).contains("cricket"));
		categories = press(main, R.id.bTestNewMCQ, MCQCategoryActivity.class);
		pressItem(categories, "GENERAL SCIENCE");
		// Cursor position 0 is shown as Q1.
		assertEquals("Q1. What is the SI unit of force?", open(categories, QuizActivity.class).tvQuestion.getText().toString());
	}

	@Test
	public void quizWithOneRightAndOneWrongPickScoresOneOfTwo() {
		QuizActivity quiz = openSet(startApp(), R.id.bTest1, QuizActivity.class, c_General_Knowledge);
		// One right pick and one wrong pick score 1 out of the cursor's 2 rows; the score toast
		// comes last, after the answer toasts.
		pressItem(quiz, "New Delhi");
		pressItem(quiz, "Lion");
		assertEquals("Your score: 1 / 2", ShadowToast.getTextOfLatestToast());
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void wrongPickGivesTheRightAnswerAndMovesOn() {
		QuizActivity quiz = openSet(startApp(), R.id.bTest1, QuizActivity.class, c_General_Knowledge);
		pressItem(quiz, "Mumbai");
		assertEquals("Wrong answer. The right answer is: New Delhi", ShadowToast.getTextOfLatestToast());
		// A wrong pick still advances the cursor to the second question.
		assertEquals("Q2. What is the national animal of India?", quiz.tvQuestion.getText().toString());
	}

	static void assertOnlyFavorite(MainActivity main, String question) {
		// The favorites buttons open the question screens directly, with no set screen in between.
		MCQ_Test_Activity study = press(main, R.id.bSelfStudy6, MCQ_Test_Activity.class);
		assertEquals(1, study.listItems.size());
		assertTrue(study.listItems.get(0).startsWith("\u2605 " + question));
		assertTrue(press(main, R.id.bTest6, QuizActivity.class).tvQuestion.getText().toString().endsWith(question));
	}

	@Test
	public void starInStudyMarksAndUnmarksAFavorite() {
		MainActivity main = startApp();
		MCQ_Test_Activity study = openSet(main, R.id.bSelfStudy2, MCQ_Test_Activity.class, c_General_Science);
		// The first press stars the question in the database, as the favorites screen then shows.
		// The second press on the same item clears the star, leaving no favorite rows.
		pressItem(study, "Red Planet");
		assertOnlyFavorite(main, "Which planet is called the Red Planet?");
		pressItem(study, "Red Planet");
		assertTrue(study.listItems.get(1).startsWith("\u2606"));
		assertEquals(0, count("mcq WHERE favorite = 1"));
	}

	@Test
	public void markFavoriteInQuizShowsUnderFavorites() {
		MainActivity main = startApp();
		QuizActivity quiz = openSet(main, R.id.bTest3, QuizActivity.class, c_Constitution_India);
		// Item id 1 is MENU_MARK_FAVORITE, which marks the quiz's current question, the first one.
		shadowOf(quiz).clickMenuItem(1);
		assertOnlyFavorite(main, "In which year did the Constitution of India come into force?");
	}

	@Test
	public void favoritesWithNoneGiveTheToast() {
		MainActivity main = startApp();
		// With no favorites, both buttons only show a toast and start nothing.
		main.findViewById(R.id.bSelfStudy6).performClick();
		assertEquals("There are no Favorite questions.\nMark questions as favorite by pressing STAR symbol.", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.bTest6).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("There are no Favorite questions.\nMark questions as favorite from Menu."));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void latestNotesListTheirCategoriesAndOpenTheirNotes() {
		NotesCategoryActivity categories = press(startApp(), R.id.bSelfStudyNewNotes, NotesCategoryActivity.class);
		// The four notes fall into three distinct categories, and Indian Polity holds two of them.
		assertEquals(Arrays.asList("Indian Polity", "Geography", "Science"), categories.listItems);
		pressItem(categories, "Indian Polity");
		assertEquals(Arrays.asList("Rajya Sabha\nThe Rajya Sabha has at most 250 members.", "Lok Sabha\nThe Lok Sabha is elected for five years."),
				open(categories, NotesListActivity.class).listItems);
	}

	@Test
	public void gkNotesShowsEveryNote() {
		// Four items means every stored note is listed, not just one category's.
		assertEquals(4, press(startApp(), R.id.bGKNotes, NotesListActivity.class).listItems.size());
	}

	@Test
	public void interviewFAQsShowTheirAnswers() {
		InterviewQAActivity faqs = press(startApp(), R.id.bInterviewFAQ, InterviewQAActivity.class);
		// Each FAQ shows its question, then its answer, from the interview_qa rows.
		assertEquals(2, faqs.listItems.size());
		assertEquals("Tell me about yourself.\nGive a short summary of your education, experience and goals.", faqs.listItems.get(0));
	}
}
