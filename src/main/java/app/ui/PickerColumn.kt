package app.ui

/** One column of a wheel picker: the options it steps through. */
class PickerColumn(val options: List<*>)
