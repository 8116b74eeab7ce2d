package com.dravoria.simpleinterest;

import android.content.Context;
import android.widget.Toast;

import java.util.List;

public class CalculatorUtil {

    private Queue queue = new Queue();
    //showMessage to prompt if a string value is empty or negative
    public void showMessage(Context context, String name){
        Toast.makeText(context,name + " cannot be blank, less than or equal to ZERO",Toast.LENGTH_LONG).show();
    }
    //blankPromptMessage to reuse if blank prompt message is needed
    //without having to append a value like above
    public void blankPromptMessage(Context context,String name){
        Toast.makeText(context,name, Toast.LENGTH_LONG).show();
    }

    //round method to round results to two decimal places
    public double round(double amt){
        //round to 2 decimal places
        double scale = Math.pow(10,2);
        // Scales by 100 before rounding, e.g. 1104.9413 becomes 110494.13, rounds to 110494, then
        // 1104.94.
        return Math.round(amt * scale)/scale;
    }

    public void addHistory(List<String> list,String formula,double result){
        // The list is rebuilt from the queue, so it holds at most the five newest results, oldest
        // first; callers notify their adapter afterwards.
        queue.enqueue(formula + String.valueOf(result));
        list.clear();
        list.addAll(queue.getQueue());
    }
}
