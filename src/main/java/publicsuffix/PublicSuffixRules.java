package publicsuffix;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Queues;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.ArrayDeque;

/**
 * Parses public suffix rules data.
 */
public abstract class PublicSuffixRules {

  /**
   * Parses one rule node, and its child nodes, into the given builder. The node's label runs up
   * to the first of the characters '&', '?', '!', ':' or ','. For every one of these except '&'
   * the labels on the stack are joined and stored with the type for that character. After '?' and
   * ',' the node has no child nodes.
   *
   * @param deque local deque for extracting labels and used as FILO stack
   * @param rulesEntries the joined public-suffix rule entries
   * @param startByte the start index of the rule to be extracted
   * @return number of characters consumed by the visited rule
   */
  public static int parseRule(
          ArrayDeque<Object> deque,
          String rulesEntries,
          int startByte,
          ImmutableMap.Builder<String, PublicSuffixType> builder) {
    int size = rulesEntries.length();
    int nextByte;
    char terminator = '\0';

    // Scan to the first terminator. If none is found, terminator ends up as the last character
    // read, or '\0' when startByte is already at the end.
    for (nextByte = startByte; nextByte < size; ++nextByte) {
      terminator = rulesEntries.charAt(nextByte);
      if (terminator == '&' || terminator == '?' || terminator == '!' || terminator == ':'
          || terminator == ',') {
        break;
      }
    }

    // The label is reversed before it is pushed, e.g. "abc" is pushed as "cba". ArrayDeque
    // iterates from the most recent push, so the joined rule puts this node's label first and its
    // ancestors' labels after it.
    deque.push(
        new StringBuilder(rulesEntries.subSequence(startByte, nextByte))
            .reverse()); // Push the reverse label.

    if (terminator == '!' || terminator == '?' || terminator == ':' || terminator == ',') {
      // Store the labels on the stack, joined, as one rule.
      String reducedRuleStr = joiner.join(deque);

      // An empty join is never stored as a rule.
      if (reducedRuleStr.length() > 0){
        builder.put(reducedRuleStr, (terminator == ':' || terminator == ',') ? PublicSuffixType.PRIVATE : PublicSuffixType.REGISTRY);
      }
    }
    // The returned count includes the terminator character.
    ++nextByte; // Skip over the terminator rule.
    if (terminator != '?' && terminator != ',') {
      // Parse the child nodes until one of them ends this node.
      while (nextByte < size) {
        int bytesConsumed = parseRule(deque, rulesEntries, nextByte, builder);
        nextByte += bytesConsumed;
        // A '?' or ',' right after a child also closes this node; it is consumed here so the
        // parent does not see it.
        char lookAhead = rulesEntries.charAt(nextByte);
        if (lookAhead == '?' || lookAhead == ',') {
          ++nextByte;
          break;
        }
      }
    }
    // Popping keeps the stack depth equal to the recursion depth, so sibling and later nodes never
    // see this label.
    deque.pop(); // Pop the label.
    return nextByte - startByte;
  }

  public static final Joiner joiner = Joiner.on("");

  /**
   * Parses rules entries and returns a map from each rule's joined labels to its rule type.
   *
   * <p>For more details see {@link #parseRule(ArrayDeque, String, int, ImmutableMap.Builder)}
   */
  public static ImmutableMap<String, PublicSuffixType> parseRules(CharSequence... entriesArray) {
    String rulesEntries = joiner.join(entriesArray);
    ImmutableMap.Builder<String, PublicSuffixType> rulesEntriesMap = ImmutableMap.builder();

    int size = rulesEntries.length();

    int nextByte = 0;

    while (nextByte < size) {
      // Each top-level node starts with an empty stack; the returned count advances past the node
      // and all of its children.
      nextByte += parseRule(Queues.newArrayDeque(), rulesEntries, nextByte, rulesEntriesMap);
    }
    // buildOrThrow rejects duplicate keys, so two rules that join to the same string fail here.
    return rulesEntriesMap.buildOrThrow();
  }
}
