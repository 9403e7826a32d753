/*
 * Receives the downloaded contents of a batch of chapters in request order. Each chapter is cached
 * under its title, and the reader is told that a chapter is ready. The subscription is handed to
 * the presenter so that a later load can cancel this batch.
 */
package com.selrelio.reader;

import com.selrelio.x.reader.data.cache.ChapterCache;
import com.selrelio.reader.data.model.Chapter;
import com.selrelio.x.reader.widget.page.ChapterInfo;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.ArrayDeque;
import java.util.List;

class ChapterLoadSubscriber implements Subscriber<Chapter> {

    String currentTitle;

    final List chapters;
    final String bookId;
    final ReaderPresenter owner;
    final ArrayDeque pendingContents;

    ChapterLoadSubscriber(ReaderPresenter owner, ArrayDeque pendingContents, String bookId, List chapters) {
        this.owner = owner;
        this.pendingContents = pendingContents;
        this.bookId = bookId;
        this.chapters = chapters;
        // The first title is taken up front so that each onNext has the title of the chapter it
        // receives. For example, with titles A and B the first chapter is saved as A, and B is
        // then polled.
        currentTitle = (String) pendingContents.poll();
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        subscription.request(Integer.MAX_VALUE);
        owner.subscription = subscription;
    }

    @Override
    public void onNext(Chapter chapter) {
        ChapterCache.getInstance().saveChapterInfo(bookId, currentTitle, chapter.getChapterContent());
        owner.pendingChapters = null;
        owner.readerActivity.finishChapter();
        currentTitle = (String) pendingContents.poll();
    }

    @Override
    public void onError(Throwable t) {
        // Only a failure while the current title is still the first chapter's keeps the batch for
        // reloadChapter and shows the error. Failures on later chapters are only swallowed.
        if (((ChapterInfo) chapters.get(0)).getTitle().equals(currentTitle)) {
            owner.pendingChapters = chapters;
            owner.readerActivity.errorChapter();
        }
    }

    @Override
    public void onComplete() {
    }
}
