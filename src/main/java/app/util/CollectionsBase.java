package app.util;

import app.hash.FileHashUtil;

public class CollectionsBase extends FileHashUtil {
}
