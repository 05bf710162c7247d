// Stand-in for Easemob EaseUI's EaseConstant: the base of the app's own IM constants class (it adds its own).
package com.hyphenate.easeui;

public class EaseConstant {
}
