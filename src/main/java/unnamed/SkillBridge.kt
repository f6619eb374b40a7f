package unnamed

/** Held by the package service; nothing in the app calls on it yet. */
class SkillBridge
