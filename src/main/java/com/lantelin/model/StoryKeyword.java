package com.lantelin.model;

/**
 * One entry of an article's "story_keywords" list; nothing reads its fields.
 */
public class StoryKeyword {
}
