// Stand-in for EaseUI's message list item style (the old EaseUI API was never published). The rows
// here always look the same, so the style holds nothing; the list only hands it along.
package com.hyphenate.easeui.model.styles;

public class EaseMessageListItemStyle {
}
