/*
 * The size points are a plain get and set pair. Setting alone applies nothing, so
 * onMergeSizeChanged has to follow.
 */
package net.mcreator.thedulling;

/**
 * A mob that MergeWithSameTypeGoal can merge: two of the same type and size points become one of
 * the next size.
 */
public interface IMergeSizeEntity {
	int getMergeSizePoints();

	void setMergeSizePoints(int points);

	/** Called after the size points changed, to apply the new size. */
	void onMergeSizeChanged();
}
