package app.ui

/**
 * 内置文件浏览器与系统 SAF 的选择方式：DIRECTORY 选游戏目录，LAUNCH_FILE 选启动文件。
 */
enum class FileBrowserMode {
    DIRECTORY,
    LAUNCH_FILE,
}
